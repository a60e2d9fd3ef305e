// Policy engine example: stores and deploys the policies of one document on the local file store,
// then prints the decision the autonomic manager returns for each sensor input.
// Settings (jshell -R-Dname=value): example.policy = policy document (WS-Policy or ACPL policy XML,
// default: a built-in one), example.inputs = inputs separated by ';', each name=value pairs separated
// by ',' (default "load=90;load=50"), example.store = storage directory (default: a new temp dir).
import com.ibm.autonomic.policy.am.*;
import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.designpatterns.auditor.PolicyEditorStorage;
import com.ibm.autonomic.policy.pod.policyobjects.*;
import java.nio.file.*;
import java.util.*;

String sample = "<wsp:Policy xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/02/policy\"><wsp:All>" +
      "<acpl:Policy xmlns:acpl=\"http://www.ibm.com/namespaces/autonomic/policy/language/1.2\"" +
      " xmlns:exp=\"http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2\"" +
      " policyName=\"throttle\" version=\"1.0\" decisionName=\"limit\" policyEnabled=\"true\">" +
      "<acpl:Scope><acpl:StringScope><Value>s1</Value></acpl:StringScope></acpl:Scope>" +
      "<acpl:Condition><exp:Greater><exp:PropertySensor propertyName=\"load\"/>" +
      "<exp:IntConstant><Value>80</Value></exp:IntConstant></exp:Greater></acpl:Condition>" +
      "<acpl:BusinessValue><Importance>7</Importance></acpl:BusinessValue>" +
      "<acpl:Decision><acpl:Configuration><acpl:Property propertyName=\"maxLoad\"><exp:Minus>" +
      "<exp:IntConstant><Value>100</Value></exp:IntConstant><exp:PropertySensor propertyName=\"load\"/>" +
      "</exp:Minus></acpl:Property></acpl:Configuration></acpl:Decision></acpl:Policy></wsp:All></wsp:Policy>";
String policy = System.getProperty("example.policy") == null ? sample : Files.readString(Path.of(System.getProperty("example.policy")));
if (!policy.contains("schemas.xmlsoap.org/ws/2004/02/policy"))
    policy = "<wsp:Policy xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/02/policy\"><wsp:All>" + policy.replaceFirst("^<\\?xml[^>]*\\?>", "") + "</wsp:All></wsp:Policy>";
ConfigInfo config = ConfigInfo.getInstance();
config.setRuntimeProperty("PES_ENGINE", "local");
config.setRuntimeProperty("PES_STORAGE", "file_system");
config.setRuntimeProperty("STORAGE_LOCATION", System.getProperty("example.store", Files.createTempDirectory("pmac").toString()));

void run(String policy) throws Exception {
    // parsing validates the document against the policy schemas
    String scope = ((ACPolicy) new WSPolicy(policy).getACPolicyObjectList().get(0)).getScopeName();
    ConfigInfo.getInstance().setRuntimeProperty("SCOPES", scope);
    PolicyEditorStorage pes = PolicyEditorStorage.getInstance();
    pes.saveXMLPolicies(policy);
    pes.deployPoliciesByScope(scope);
    AutonomicManager am = new AutonomicManager(true);
    String[] decisions = am.getDecisionNamesForScope(scope);
    if (decisions.length == 0) {
        System.out.println("no enabled policy deployed for scope " + scope);
        return;
    }
    String decision = decisions[0];
    for (String input : System.getProperty("example.inputs", "load=90;load=50").split(";")) {
        Map<String, Object> sensors = new HashMap<>();
        for (String pair : input.split(",")) {
            String[] nv = pair.split("=", 2);
            String v = nv[1].trim();
            sensors.put(nv[0].trim(), v.matches("-?\\d+") ? (Object) Integer.valueOf(v) :
                v.matches("-?\\d*\\.\\d+") ? (Object) Double.valueOf(v) :
                v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v) : v);
        }
        System.out.println("scope " + scope + ", decision " + decision + ", input " + sensors + " -> " +
            am.requestDecision(new AMDecisionInput("example", scope, decision, sensors)));
    }
}
try {
    run(policy);
} catch (PolicyValidationException | PolicyException e) {
    System.out.println("rejected: " + e);
} catch (Exception e) {
    System.out.println("failed: " + e);
}
/exit
