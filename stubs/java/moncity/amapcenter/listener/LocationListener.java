// Plain stand-in for the maker's location callback (location service that cannot run here).
package moncity.amapcenter.listener;

import moncity.amapcenter.LocationInfo;

public interface LocationListener {

    void onLocated(LocationInfo locationInfo);
}
