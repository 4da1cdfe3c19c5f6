/*
 * Remote Config key names; only volcano_config has a default, registered by BaseModuleContext.
 */
package com.obbetix.base;

public class RemoteConfigId {
    public static final String volcano_config_key = "volcano_config";
    public static final String volcano_config_value = "1,40,1,3,4";

    public static final String volcano_org_config_key = "volcano_org_config";
    public static final String volcano_limit_key = "volcano_limit_times";
}
