package CommonClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Device and app fields of a request header, filled by PacketFactory.buildHeader.
 */
public final class stReqComm extends JceStruct {
    public int iAppId = 0;
    public int iPlat = 0;
    public String sAppVersion = "";
    public String sDeviceName = "";
    public String sOSVersion = "";
    public String sDeviceID = "";
    public String sUid = "";

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stReqComm)) {
            return false;
        }
        stReqComm t = (stReqComm) o;
        return JceUtil.equals(iAppId, t.iAppId) && JceUtil.equals(iPlat, t.iPlat) && JceUtil.equals(sAppVersion, t.sAppVersion) && JceUtil.equals(sDeviceName, t.sDeviceName) && JceUtil.equals(sOSVersion, t.sOSVersion) && JceUtil.equals(sDeviceID, t.sDeviceID) && JceUtil.equals(sUid, t.sUid);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iAppId, 0);
        _os.write(iPlat, 1);
        if (sAppVersion != null) {
            _os.write(sAppVersion, 2);
        }
        if (sDeviceName != null) {
            _os.write(sDeviceName, 3);
        }
        if (sOSVersion != null) {
            _os.write(sOSVersion, 4);
        }
        if (sDeviceID != null) {
            _os.write(sDeviceID, 5);
        }
        if (sUid != null) {
            _os.write(sUid, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iAppId = _is.read(iAppId, 0, false);
        iPlat = _is.read(iPlat, 1, false);
        sAppVersion = _is.readString(2, false);
        sDeviceName = _is.readString(3, false);
        sOSVersion = _is.readString(4, false);
        sDeviceID = _is.readString(5, false);
        sUid = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iAppId, "iAppId");
        _ds.display(iPlat, "iPlat");
        _ds.display(sAppVersion, "sAppVersion");
        _ds.display(sDeviceName, "sDeviceName");
        _ds.display(sOSVersion, "sOSVersion");
        _ds.display(sDeviceID, "sDeviceID");
        _ds.display(sUid, "sUid");
    }
}
