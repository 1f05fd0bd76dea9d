// Stand-in for gRPC (ServiceConfigUtil.LbConfig): a load-balancing policy name and its raw config.
package c.a.j1;

import java.util.Map;
import java.util.Objects;

public class u2 {

    public final String policyName;
    public final Map<String, ?> rawConfig;

    public u2(String policyName, Map<String, ?> rawConfig) {
        this.policyName = Objects.requireNonNull(policyName, "policyName");
        this.rawConfig = Objects.requireNonNull(rawConfig, "rawConfig");
    }
}
