// Stand-in for the QQ login SDK (oicq.wlogin_sdk): one signed ticket.
package oicq.wlogin_sdk.request;

public class Ticket {
	public byte[] _sig;
}
