/*
 * Keeps the signed-in session in public static fields, filled lazily from the private
 * SharedPreferences file "session_prefs". Each getter returns its cached field and reads storage
 * only when that field is null or empty, so a value assigned directly to a field is returned
 * without reading the file. saveFeatures writes through to the file, and getRoles parses the
 * stored role names into a cached set. AccountUtils.clearSession empties both the file and these
 * fields, so the getters read storage again afterwards.
 */
package in.itas.haazriuser.prefs;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.itas.haazriuser.data.FeaturesData;
import in.itas.haazriuser.networking.Networking;
import in.itas.haazriuser.networking.gson.GsonHelper;
import in.itas.haazriuser.utils.FeatureUtils;
import in.itas.haazriuser.viewmodel.MemberDetailCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionPrefs {

    public static String sessionId;
    public static String idCardStr;
    public static String mpgId;
    public static String memberUid;
    public static String name;
    public static Set<FeatureUtils.Roles> roles;
    public static String branch;
    public static FeaturesData features;

    public static String playbackImageUrl;
    public static String mpgEmail;
    public static String mpgInchUid;
    public static String mpgGrpName;

    public static String mpgBranch;
    public static String mpgRegion;

    /**
     * Goes through the application context, so every caller reaches the same file whatever Context
     * it passes.
     */
    public static SharedPreferences getPrefs(@NonNull Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "session_prefs", Context.MODE_PRIVATE);
    }

    @Nullable
    public static String getSessionId(@NonNull Context context) {
        // An empty cached string counts as missing, so storage is read again. A stored null leaves
        // the field null, and the next call reads storage again.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = getPrefs(context)
                    .getString("session_id", null);
        }
        return sessionId;
    }

    @Nullable
    public static String getIdCardStr(@NonNull Application context) {
        if (TextUtils.isEmpty(idCardStr)) {
            idCardStr = getPrefs(context)
                    .getString("idcard_str", null);
        }
        return idCardStr;
    }

    @Nullable
    public static String getMpgId(@NonNull Context context) {
        if (TextUtils.isEmpty(mpgId)) {
            mpgId = getPrefs(context).getString(
                    "mpg_id", null);
        }
        return mpgId;
    }

    @Nullable
    public static String getMemberUid(@NonNull Context context) {
        if (TextUtils.isEmpty(memberUid)) {
            memberUid = getPrefs(context).getString(
                    "member_uid", null);
        }
        return memberUid;
    }

    @Nullable
    public static String getName(@NonNull Application context) {
        if (TextUtils.isEmpty(name)) {
            name = getPrefs(context).getString(
                    "name", null);
        }

        return name;
    }

    @Nullable
    public static String getBranch(@NonNull Application context) {
        if (TextUtils.isEmpty(branch)) {
            branch = getPrefs(context).getString(
                    "branch", null);
        }

        return branch;
    }

    /**
     * Sets the in-memory field first, then stores the features as Gson JSON under "features_str".
     * Writing a null string removes the key, and commit writes synchronously.
     */
    @SuppressLint("ApplySharedPref")
    public static void saveFeatures(@NonNull Context context, @Nullable FeaturesData features) {
        SessionPrefs.features = features;

        final SharedPreferences.Editor editor = getPrefs(context).edit();
        if (SessionPrefs.features != null) {
            editor.putString("features_str", GsonHelper.getInstance().getGson().toJson(
                    SessionPrefs.features));
        } else {
            editor.putString("features_str", null);
        }
        editor.commit();
    }

    /**
     * Fetches the member's details; MemberDetailCallback keeps them as "member_json".
     */
    public static void load(@NonNull Application context) {
        final String uid = getMemberUid(context);
        // Only an all-digit uid is parsed to a long and sent. A null or non-numeric uid makes this
        // call do nothing.
        if (uid != null && uid.matches("\\d+")) {
            Networking.Companion.getInstance().userService.getMemberDetailv2(Long.parseLong(uid))
                    .enqueue(new MemberDetailCallback());
        }
    }

    /**
     * Parses the stored "roles" set once and caches it until clearSession nulls it. With nothing
     * stored, the result is an empty set, never null.
     */
    @NonNull
    public static Set<FeatureUtils.Roles> getRoles(@NonNull Context context) {
        if (roles == null) {
            final Set<String> roleStrings = getPrefs(context).getStringSet(
                    "roles", null);
            List<FeatureUtils.Roles> roleList = new ArrayList<>();
            if (roleStrings != null) {
                for (String roleString : roleStrings) {
                    FeatureUtils.Roles role = null;
                    try {
                        // valueOf throws for names not in the enum, so unknown entries are dropped
                        // instead of failing the whole parse.
                        role = FeatureUtils.Roles.valueOf(roleString);
                    } catch (Exception e) {
                        // unknown role names are skipped
                    }

                    if (role != null) {
                        roleList.add(role);
                    }
                }
            }

            roles = new HashSet<>(roleList);
        }
        return roles;
    }
}
