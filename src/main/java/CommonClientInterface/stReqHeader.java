package CommonClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Header sent as "stReqHeader" before the body of a Scrap or dataCollection request.
 */
public final class stReqHeader extends JceStruct {
    public stReqComm reqComm = null;
    public String sApply = "";
    public String sCmd = "";

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stReqHeader)) {
            return false;
        }
        stReqHeader t = (stReqHeader) o;
        return JceUtil.equals(reqComm, t.reqComm) && JceUtil.equals(sApply, t.sApply) && JceUtil.equals(sCmd, t.sCmd);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (reqComm != null) {
            _os.write(reqComm, 0);
        }
        if (sApply != null) {
            _os.write(sApply, 1);
        }
        if (sCmd != null) {
            _os.write(sCmd, 2);
        }
    }

    static stReqComm cache_reqComm;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_reqComm == null) {
            cache_reqComm = new stReqComm();
        }
        reqComm = (stReqComm) _is.read(cache_reqComm, 0, false);
        sApply = _is.readString(1, false);
        sCmd = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(reqComm, "reqComm");
        _ds.display(sApply, "sApply");
        _ds.display(sCmd, "sCmd");
    }
}
