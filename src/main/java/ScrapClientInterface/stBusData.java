package ScrapClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One business entry of a stBusRsp: its command and its key/value data.
 */
public final class stBusData extends JceStruct {
    public String command = "";
    public Map<String, String> data = null;

    public String getCommand() {
        return command;
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stBusData)) {
            return false;
        }
        stBusData t = (stBusData) o;
        return JceUtil.equals(command, t.command) && JceUtil.equals(data, t.data);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (command != null) {
            _os.write(command, 0);
        }
        if (data != null) {
            _os.write(data, 1);
        }
    }

    static HashMap<String, String> cache_data;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        command = _is.readString(0, false);
        if (cache_data == null) {
            cache_data = new HashMap<String, String>();
            cache_data.put("", "");
        }
        data = (Map<String, String>) _is.read(cache_data, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(command, "command");
        _ds.display(data, "data");
    }
}
