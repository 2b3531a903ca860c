// Stand-in for Google Mobile Ads (not served here): the SDK-wide request settings; every device
// gets placeholder ads here, test device or not.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
