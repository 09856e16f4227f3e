/*
 * Builds load and show errors for an ad placement, with the domain set to GMA. The
 * missing-query-info and not-loaded factories put the placement id into a message and pass it on
 * to createLoadError or createShowError. Those store the message as the description and again as
 * the last of three error arguments, after the placement id and the query id.
 */
package app.ads;

public class InternalAdError extends AdError {
    public static InternalAdError createMissingQueryInfoError(admodel.AdPlacementInfo adInfo) {
        return createLoadError(adInfo, String.format("Missing queryInfoMetadata for ad %s", adInfo.placementId));
    }

    public static InternalAdError createLoadError(admodel.AdPlacementInfo adInfo, String errorMessage) {
        // adInfo must not be null, because its placementId and queryId are read while the
        // arguments are built.
        return new InternalAdError(AdEvent.INTERNAL_LOAD_ERROR, errorMessage, adInfo.placementId, adInfo.queryId, errorMessage);
    }

    public static InternalAdError createNotLoadedError(admodel.AdPlacementInfo adInfo) {
        return createShowError(adInfo, String.format("Cannot show ad that is not loaded for placement %s", adInfo.placementId));
    }

    public static InternalAdError createShowError(admodel.AdPlacementInfo adInfo, String errorMessage) {
        return new InternalAdError(AdEvent.INTERNAL_SHOW_ERROR, errorMessage, adInfo.placementId, adInfo.queryId, errorMessage);
    }

    public InternalAdError(AdEvent errorCategory, Object... errorArguments) {
        super(errorCategory, null, errorArguments);
    }

    public InternalAdError(AdEvent errorCategory, String description, Object... errorArguments) {
        super(errorCategory, description, errorArguments);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }
}
