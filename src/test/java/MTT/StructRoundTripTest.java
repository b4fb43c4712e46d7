package MTT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import LorlaRa.ImageInfo;
import LorlaRa.LBS;
import ScrapClientInterface.stBusData;
import ScrapClientInterface.stBusRsp;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/** The request and response structs written with the JCE codec read back equal, and display. */
public class StructRoundTripTest {

    private static <T extends JceStruct> T roundTrip(T struct, T empty) {
        JceOutputStream os = new JceOutputStream(0);
        os.write(struct, 0);
        @SuppressWarnings("unchecked")
        T back = (T) new JceInputStream(os.toByteArray()).read(empty, 0, true);
        assertEquals(struct, back);
        return back;
    }

    static ActionReq report() {
        UserAction ua = new UserAction();
        ua.action = -7;
        ua.count = Integer.MAX_VALUE;
        ua.description = "拍照 3";
        AppAction aa = new AppAction();
        aa.appname = 101;
        aa.ver = 1;
        aa.uAction = new ArrayList<UserAction>();
        aa.uAction.add(ua);
        DailyAction da = new DailyAction();
        da.date = "2026-12-17";
        da.aAction = new ArrayList<AppAction>();
        da.aAction.add(aa);
        ArrayList<DailyAction> days = new ArrayList<DailyAction>();
        days.add(da);
        return new ActionReq("860000000000001", "15", "Pixel", days, "camera", "Google", "basic");
    }

    @Test
    public void nestedStructsListsMapsAndBytesReadBackEqual() {
        ActionReq back = roundTrip(report(), new ActionReq());
        assertEquals("拍照 3", ((UserAction) ((AppAction) ((DailyAction) back.dAction.get(0)).aAction.get(0)).uAction.get(0)).description);

        ArrayList<PopInfo> pops = new ArrayList<PopInfo>();
        pops.add(new PopInfo(3, "hot", "day", 1));
        ArrayList<PopRspInfo> infos = new ArrayList<PopRspInfo>();
        infos.add(new PopRspInfo(4, 2, "temperature", 9, pops, "4:[20,30]"));
        PopRsp popRsp = new PopRsp();
        popRsp.vData = infos;
        roundTrip(popRsp, new PopRsp());

        PopReq popReq = new PopReq();
        HashMap<Integer, Integer> clause = new HashMap<Integer, Integer>();
        clause.put(2, 13);
        clause.put(4, -5);
        popReq.vData = clause;
        roundTrip(popReq, new PopReq());

        ImageInfo image = new ImageInfo();
        image.vImageContent = new byte[] {0, -1, 127, -128};
        image.lPicTime = Long.MIN_VALUE;
        image.stLbs = new LBS(113.25, -22.5);
        assertArrayEquals(image.vImageContent, roundTrip(image, new ImageInfo()).vImageContent);

        stBusData data = new stBusData();
        data.command = "pullApp";
        data.data = new HashMap<String, String>();
        data.data.put("version", "7");
        stBusRsp bus = new stBusRsp();
        bus.curVersion = 7;
        bus.busDatas = new ArrayList<stBusData>();
        bus.busDatas.add(data);
        roundTrip(bus, new stBusRsp());
    }

    @Test
    public void optionalFieldsMayBeMissingButRequiredOnesMayNot() {
        UpdateRsp rsp = new UpdateRsp();
        rsp.iAction = 1;
        rsp.strDownloadUrl = null;
        UpdateRsp back = roundTrip(rsp, new UpdateRsp());
        assertNull(back.vDownloadUrl);

        JceOutputStream os = new JceOutputStream(0);
        os.write(new WeatherReq("ch", "Guangdong", "Shenzhen", "Nanshan"), 0);
        try {
            new JceInputStream(os.toByteArray()).read(new UpdateRsp(), 0, true);
            throw new AssertionError("a WeatherReq must not read as an UpdateRsp");
        } catch (JceDecodeException expected) {
        }
    }

    @Test
    public void packetCarriesNamesAndTypedValues() {
        UniPacket packet = new UniPacket();
        packet.setServantName("qpublic");
        packet.setFuncName("reportAct");
        packet.put("", 0);
        packet.put("req", report());
        UniPacket back = new UniPacket();
        back.decode(packet.encode());
        assertEquals("qpublic", back.getServantName());
        assertEquals("reportAct", back.getFuncName());
        assertEquals(Integer.valueOf(0), back.get(""));
        assertEquals(report(), back.get("req"));
        assertNull(back.get("rsp"));
    }

    @Test
    public void displayNamesEveryFieldAndValue() {
        StringBuilder sb = new StringBuilder();
        report().display(sb, 0);
        String text = sb.toString();
        assertTrue(text, text.startsWith("imei: 860000000000001\n"));
        assertTrue(text, text.contains("\n        appname: 101\n"));
        assertTrue(text, text.contains("description: 拍照 3\n"));
        sb.setLength(0);
        new UpdateReq("camera", "3.5", null, "LQW").displaySimple(sb, 0);
        assertEquals("camera|3.5|null|LQW", sb.toString());
    }
}
