package ScrapClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request of Scrap.getFastBusData: the business data version the client holds.
 */
public final class stBusReq extends JceStruct {
    public int busVersion = 0;

    public void setBusVersion(int busVersion) {
        this.busVersion = busVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stBusReq)) {
            return false;
        }
        stBusReq t = (stBusReq) o;
        return JceUtil.equals(busVersion, t.busVersion);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(busVersion, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        busVersion = _is.read(busVersion, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(busVersion, "busVersion");
    }
}
