#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources, run from the project dir).
# Needs: apt-get install aapt android-framework-res   (Debian's aapt v1 + API 29 framework-res.apk; any CPU)
#
#  1. unzips the AARs that maven-dependency-plugin copied to target/aars (main) and target/test-aars (test only);
#     their classes.jar + libs/*.jar go to target/classes (test-only AARs: target/test-classes)
#  2. target/aapt/AndroidManifest.xml = src/main/AndroidManifest.xml + Firebase component registrars
#  3. tools/FixRes.java makes app + library res/ digestible for aapt v1 (target/aapt/res/*)
#  4. aapt -> target/aapt/resources.ap_ (Robolectric's binary resources), target/aapt/R.txt, app R.java
#  5. R.java for every library package (the symbols of its R.txt)
#     -> target/generated-sources/r (added as a source root by build-helper-maven-plugin)
set -euo pipefail
T=target
OUT=$T/aapt
GEN=$T/generated-sources/r
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-35}
VERSION_NAME=${VERSION_NAME:-1.0}
VERSION_CODE=${VERSION_CODE:-1}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt.sh: run 'apt-get install aapt android-framework-res'" >&2; exit 1; }

# --- 1. AARs -------------------------------------------------------------------------------------------------
extract() {  # $1 = .aar, $2 = classes dir; prints the unzipped dir
  local d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"; fi
  mkdir -p "$2"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/module-info.class
  echo "$d"
}
LIBS=()
for a in $T/aars/*.aar; do LIBS+=("$(extract "$a" $T/classes)"); done
for a in $T/test-aars/*.aar; do
  [ -e "$T/aars/$(basename "$a")" ] || extract "$a" $T/test-classes >/dev/null
done
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
# stand-ins in stubs/ that bring resources (a manifest naming their package, and res/): treated as a library,
# with an R.txt listing their layouts and ids
for s in stubs/*/AndroidManifest.xml; do
  [ -e "$s" ] || continue
  d=$T/aar/stub-$(basename "$(dirname "$s")"); rm -rf "$d"; mkdir -p "$d"; cp -r "$(dirname "$s")"/. "$d"
  { for f in "$d"/res/layout/*.xml; do echo "int layout $(basename "$f" .xml) 0"; done
    grep -ho '@+id/[A-Za-z0-9_]*' "$d"/res/layout/*.xml | sort -u | sed 's#@+id/#int id #; s/$/ 0/'; } > "$d/R.txt"
  LIBS+=("$d")
done

rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/res" "$OUT/assets" "$GEN"

# --- 2. manifest ---------------------------------------------------------------------------------------------
# Not a full manifest merge (so no library provider/initializer - WorkManager, FirebaseInitProvider, startup -
# runs by itself under Robolectric); only Firebase's ComponentDiscoveryService metadata is merged: without it
# FirebaseCrashlytics/RemoteConfig/Performance.getInstance() find no component. tools:* dropped,
# ${applicationId} substituted, <uses-sdk> added when missing (Gradle injects it).
APP_PKG=$(pkg_of src/main/AndroidManifest.xml)
SERVICE='<service android:name="com.google.firebase.components.ComponentDiscoveryService" android:exported="false">'
for r in $(for d in "${LIBS[@]}"; do perl -0777 -pe 's/<!--.*?-->//gs' "$d/AndroidManifest.xml"; done |
           grep -o 'com\.google\.firebase\.components:[A-Za-z0-9_.$]*' | sort -u); do
  SERVICE+="<meta-data android:name=\"$r\" android:value=\"com.google.firebase.components.ComponentRegistrar\"/>"
done
SERVICE+='</service>'
USES_SDK="<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\"/>"
SERVICE=$SERVICE APP_PKG=$APP_PKG USES_SDK=$USES_SDK perl -0777 -pe '
  s/<!--.*?-->//gs; s/\s+tools:[\w-]+="[^"]*"//g; s/\$\{applicationId\}/$ENV{APP_PKG}/g;
  s#(<manifest\b[^>]*>)#$1\n    $ENV{USES_SDK}# unless /<uses-sdk/;
  s#</application>#    $ENV{SERVICE}\n    </application>#' src/main/AndroidManifest.xml > "$OUT/AndroidManifest.xml"

# --- 3. resources for aapt v1 --------------------------------------------------------------------------------
LIBRES=()
for d in "${LIBS[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then LIBRES+=("$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$OUT/assets/"; fi
java tools/FixRes.java "$FW" 29 "$OUT/res" "$OUT/AndroidManifest.xml" src/main/res "${LIBRES[@]}"
# values that Gradle plugins would generate: the Crashlytics plugin's build id (without it FirebaseCrashlytics -
# an eager component, so FirebaseApp.initializeApp too - throws "The Crashlytics build ID is missing")
mkdir -p "$OUT/res/generated/values"
cat > "$OUT/res/generated/values/generated.xml" <<'XML'
<resources>
    <string name="com.google.firebase.crashlytics.mapping_file_id" translatable="false">00000000000000000000000000000000</string>
</resources>
XML
RES=()  # first -S wins: the app, then the libraries, then the generated values
for d in "$OUT"/res/app "$OUT"/res/[0-9]* "$OUT"/res/shim "$OUT"/res/generated; do
  if [ -d "$d" ]; then RES+=(-S "$d"); fi
done

# --- 4. aapt ---------------------------------------------------------------------------------------------------
aapt package -f --auto-add-overlay --no-version-vectors -m -J "$GEN" --output-text-symbols "$OUT" \
  -M "$OUT/AndroidManifest.xml" "${RES[@]}" -A "$OUT/assets" -I "$FW" -F "$OUT/resources.ap_"

# --- 5. generated sources ----------------------------------------------------------------------------------------
# Library R classes: only the symbols each AAR's R.txt lists, with the ids of the app's R.txt
# (aapt --extra-packages would write every symbol into every package: 128 x 3 MB of Java)
for d in "${LIBS[@]}"; do
  pkg=$(pkg_of "$d/AndroidManifest.xml")
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ ! -e "src/main/java/${pkg//.//}/R.java" ]; then echo "$pkg $d/R.txt"; fi
done | sort | awk '{ f[$1] = f[$1] " " $2 } END { for (p in f) print p f[p] }' | while read -r pkg txts; do
  dir=$GEN/${pkg//.//}; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; kind[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || seen[k]++) next
      body[$2] = body[$2] "    public static " kind[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]; print "}" }
  ' "$OUT/R.txt" $txts > "$dir/R.java"
done
# (No ViewBinding classes and no BuildConfig are generated: the app's first commit holds its own.)
