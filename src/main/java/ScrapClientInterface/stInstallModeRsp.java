package ScrapClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Reply telling how a recommended app is to be installed: 0 install, 1 done.
 */
public final class stInstallModeRsp extends JceStruct {
    public int mode = 0;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stInstallModeRsp)) {
            return false;
        }
        stInstallModeRsp t = (stInstallModeRsp) o;
        return JceUtil.equals(mode, t.mode);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(mode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        mode = _is.read(mode, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mode, "mode");
    }
}
