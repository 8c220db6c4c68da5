// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model.impl.alterflow;

import oracle.bpm.services.instancemanagement.model.IActivityInfo;
import oracle.bpm.services.instancemanagement.model.ILocationInfo;

public class LocationInfo implements ILocationInfo {
    /**
     * The root of any process instance; the server answers it with the instance's own root activity.
     */
    public static final LocationInfo ROOT_LOCATION = new LocationInfo(null);

    private final IActivityInfo activityInfo;

    public LocationInfo(IActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    @Override
    public IActivityInfo getActivityInfo() {
        return activityInfo;
    }
}
