// Stand-in for the TAF reply record (com.qq.taf.ResponsePacket): the framework's return code and
// the JCE bytes of the reply, as the PrxCallback dispatchers read them.
package com.qq.taf;

public class ResponsePacket {
    public int iRet;
    public byte[] sBuffer;

    public ResponsePacket(int iRet, byte[] sBuffer) {
        this.iRet = iRet;
        this.sBuffer = sBuffer;
    }
}
