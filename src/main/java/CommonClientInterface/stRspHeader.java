package CommonClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Header of a reply, "stRspHeader"; iRet 0 means success.
 */
public final class stRspHeader extends JceStruct {
    public int iRet = 0;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stRspHeader)) {
            return false;
        }
        stRspHeader t = (stRspHeader) o;
        return JceUtil.equals(iRet, t.iRet);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRet, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iRet = _is.read(iRet, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
    }
}
