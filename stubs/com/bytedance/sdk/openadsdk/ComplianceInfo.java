// Stand-in for the Pangle SDK: what a download ad must tell of its app, made from the ad's id.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.Map;

public class ComplianceInfo {
    private final String id;

    ComplianceInfo(String id) {
        this.id = id;
    }

    public String getAppName() {
        return "App " + id;
    }

    /**
     * Always "1.0" in this stub, whereas the Pangle SDK reports the advertised app's own version.
     */
    public String getAppVersion() {
        return "1.0";
    }

    public String getDeveloperName() {
        return "Developer of " + id;
    }

    public String getPrivacyUrl() {
        return "https://ads.example/" + id + "/privacy";
    }

    public Map<String, String> getPermissionsMap() {
        return Collections.singletonMap("android.permission.INTERNET", "network");
    }
}
