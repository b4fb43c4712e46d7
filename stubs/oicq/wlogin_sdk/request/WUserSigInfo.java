// Stand-in for the QQ login SDK (oicq.wlogin_sdk), which no registry serves: a user's signatures.
package oicq.wlogin_sdk.request;

public class WUserSigInfo {
}
