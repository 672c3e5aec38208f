/*
 * Answers requests whose URL starts with the dynamic prefix from a local key-value table keyed by
 * the full URL. A row whose hard and soft TTLs are both live, or whose soft TTL is absent, becomes
 * a synthetic 200 response. A row with only a live hard TTL forces OkHttp's own cache, and every
 * other request goes to the network unchanged.
 */
package in.itas.haazriuser.networking;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.itas.haazriuser.database.AppDatabase;
import in.itas.haazriuser.database.entities.KeyValEntity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CachedInterceptor implements Interceptor {
    @NonNull
    @Override
    public final Response intercept(@NonNull final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        if (request.url().toString().startsWith("https://api.service.example/dyn")) {
            AppDatabase appDatabase = AppDatabase.Companion.getInstance();
            final KeyValEntity cachedValue = appDatabase.keyValDao().getKeyWithName(request.url().toString());
            long nowTime = System.currentTimeMillis();
            // A missing row, or one with a null or past hard TTL, skips this block and reaches the
            // plain proceed at the end.
            if (cachedValue != null && cachedValue.getHardTtl() != null && cachedValue.getHardTtl() > nowTime) {
                if (!TextUtils.isEmpty(cachedValue.getValue()) && (cachedValue.getSoftTtl() == null || cachedValue.getSoftTtl() > System.currentTimeMillis())) {
                    Response.Builder builder = new Response.Builder();
                    try {
                        // The stored string becomes the body with no media type, and the response
                        // carries no headers because the builder sets none.
                        builder.body(ResponseBody.create(null, cachedValue.getValue()));
                        builder.code(200);
                        builder.request(request);
                        builder.protocol(Protocol.HTTP_1_1);
                        builder.message("OK");
                        return builder.build();
                    } catch (Exception e) {
                        // A failure here is only recorded, and control falls through to the
                        // cache-only path below.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                // Soft TTL expired: let the network cache serve until the hard TTL runs out
                CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
                cacheControlBuilder.onlyIfCached();
                // The remaining hard TTL in whole seconds, truncated. With 90,500 ms left, cached
                // entries up to 90 s past freshness are accepted. Combined with onlyIfCached,
                // OkHttp answers 504 when no usable entry exists.
                cacheControlBuilder.maxStale((int) ((cachedValue.getHardTtl() - nowTime) / 1000L), TimeUnit.SECONDS);
                CacheControl cacheControl = cacheControlBuilder.build();
                return chain.proceed(request.newBuilder().cacheControl(cacheControl).removeHeader("Pragma").build());
            }
        }
        return chain.proceed(request);
    }
}
