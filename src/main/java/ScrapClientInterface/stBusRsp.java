package ScrapClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Reply of Scrap.getFastBusData: result, current data version and the entries.
 */
public final class stBusRsp extends JceStruct {
    public int ret = 0;
    public int curVersion = 0;
    public ArrayList<stBusData> busDatas = null;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stBusRsp)) {
            return false;
        }
        stBusRsp t = (stBusRsp) o;
        return JceUtil.equals(ret, t.ret) && JceUtil.equals(curVersion, t.curVersion) && JceUtil.equals(busDatas, t.busDatas);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        _os.write(curVersion, 1);
        if (busDatas != null) {
            _os.write(busDatas, 2);
        }
    }

    static ArrayList<stBusData> cache_busDatas;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        ret = _is.read(ret, 0, false);
        curVersion = _is.read(curVersion, 1, false);
        if (cache_busDatas == null) {
            cache_busDatas = new ArrayList<stBusData>();
            cache_busDatas.add(new stBusData());
        }
        busDatas = (ArrayList<stBusData>) _is.read(cache_busDatas, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(curVersion, "curVersion");
        _ds.display(busDatas, "busDatas");
    }
}
