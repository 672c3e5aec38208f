/*
 * Supplies cache-backed data sources for media playback. All of them share one lazily built disk
 * cache, and each reads through to a source from the supplied upstream factory when data is not
 * cached.
 */
package in.itas.haazriuser.exocache;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import in.itas.haazriuser.UserApplication;

import java.io.File;

/**
 * Wraps the upstream source with a disk cache, handing out a new CacheDataSource for every call,
 * as a player opens several at once.
 */
public class CacheDataSourceFactory implements DataSource.Factory {
    /**
     * Shared by every factory instance because SimpleCache permits only one instance per cache
     * directory; getCache creates it on first use and nothing here releases it.
     */
    public static SimpleCache simpleCache = null;
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes; past that size the evictor drops the least recently
     * used content.
     */
    private static final long MAX_CACHE_BYTES = 200L * 1024 * 1024;
    /**
     * Holds only the source returned by the latest createDataSource call, since each call replaces
     * it.
     */
    public CacheDataSource cacheDataSource;
    public final DefaultDataSourceFactory upstreamFactory;

    public CacheDataSourceFactory(DefaultDataSourceFactory upstreamFactory) {
        this.upstreamFactory = upstreamFactory;
    }

    public static synchronized SimpleCache getCache() {
        if (simpleCache == null) {
            simpleCache = new SimpleCache(
                    new File(UserApplication.app.getExternalCacheDir(), "media"),
                    new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES));
        }
        return simpleCache;
    }

    @Override
    public final DataSource createDataSource() {
        synchronized (this) {
                // Cached data is read back through FileDataSource and written by a sink that
                // splits into 50 MiB fragments with a 20 KiB buffer; flags are 0 and no event
                // listener is attached.
                cacheDataSource = new CacheDataSource(
                        getCache(),
                        upstreamFactory.createDataSource(),
                        new FileDataSource(),
                        new CacheDataSink(getCache(), 50*1024*1024, 20*1024),
                        0, null);
            return cacheDataSource;
        }
    }
}
