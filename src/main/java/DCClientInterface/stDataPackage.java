package DCClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One reported event: its number and string fields by name.
 */
public final class stDataPackage extends JceStruct {
    public Map<String, String> numData = null;
    public Map<String, String> strData = null;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stDataPackage)) {
            return false;
        }
        stDataPackage t = (stDataPackage) o;
        return JceUtil.equals(numData, t.numData) && JceUtil.equals(strData, t.strData);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (numData != null) {
            _os.write(numData, 0);
        }
        if (strData != null) {
            _os.write(strData, 1);
        }
    }

    static HashMap<String, String> cache_numData;
    static HashMap<String, String> cache_strData;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_numData == null) {
            cache_numData = new HashMap<String, String>();
            cache_numData.put("", "");
        }
        numData = (Map<String, String>) _is.read(cache_numData, 0, false);
        if (cache_strData == null) {
            cache_strData = new HashMap<String, String>();
            cache_strData.put("", "");
        }
        strData = (Map<String, String>) _is.read(cache_strData, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(numData, "numData");
        _ds.display(strData, "strData");
    }
}
