/*
 * Holds the state shared by ad loaders: the error handler given at construction, a concurrent map
 * of loaded ads by string key, and the ad that ShowAdTask shows.
 */
package app.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for ad loaders.
 */
public abstract class BaseAdLoader implements AdLoader {

    public adsupport.AdSupport adObject;

    public ErrorHandler errorHandler;

    public Map<String, admodel.LoadedAd> loadedAds = new ConcurrentHashMap<>();

    public admodel.LoadedAd currentAd;

    public BaseAdLoader(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }
}
