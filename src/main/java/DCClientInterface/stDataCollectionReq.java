package DCClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Request of dataCollection.uploadData: the events of one upload.
 */
public final class stDataCollectionReq extends JceStruct {
    public ArrayList<stDataPackage> dataPackages = null;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stDataCollectionReq)) {
            return false;
        }
        stDataCollectionReq t = (stDataCollectionReq) o;
        return JceUtil.equals(dataPackages, t.dataPackages);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (dataPackages != null) {
            _os.write(dataPackages, 0);
        }
    }

    static ArrayList<stDataPackage> cache_dataPackages;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_dataPackages == null) {
            cache_dataPackages = new ArrayList<stDataPackage>();
            cache_dataPackages.add(new stDataPackage());
        }
        dataPackages = (ArrayList<stDataPackage>) _is.read(cache_dataPackages, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(dataPackages, "dataPackages");
    }
}
