// Replacement for the cloud album's servants (vkey for sign-in, cameraimg for the album, lbs for
// places; fixed 203.0.113.x addresses in CloudConfiguration), which cannot be had: an HTTP server
// on loopback that decodes each posted UniPacket and answers it. Sign-in is a plain stand-in that
// checks the QQ number and password MD5 against the accounts it is given (and asks for the captcha
// it is given), never a real sign-in. The album really stores the images it is sent, per account,
// and lists, sizes, thumbnails (javax.imageio), returns and deletes them. Places come from the
// small table it is given. Runs and tests point the app at it with the system property
// qqcamera.server (see CloudConfiguration.url).
package com.qq.wup.server;

import LBS.MTT.CommLBSReq;
import LBS.MTT.CommLBSRsp;
import LorlaRa.GetListReq;
import LorlaRa.ImageInfo;
import LorlaRa.UserInfo;
import LorlaRa.UserSize;
import Qrom.LoginReq;
import Qrom.LoginRsp;
import Qrom.RefreshReq;
import Qrom.VerifyReq;

import com.qq.jce.wup.UniPacket;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class CloudServer extends LoopbackServer {
    /** Result codes of the sign-in servant, as the login screen reads them. */
    public static final int NEED_VERIFY = 1;
    public static final int WRONG_PASSWORD = 16;
    public static final int NO_SUCH_ACCOUNT = 54;
    /** The album's code for an unknown vkey (LorlaRa.ErrCode.ERR_VKEY) and for a missing image. */
    public static final int ERR_VKEY = -92;
    public static final int NOT_FOUND = -5;
    /** An image sent without the content its MD5 names (LorlaRa.ErrCode.ERR_EMPTYINSERT). */
    public static final int ERR_EMPTYINSERT = -98;

    private static final int THUMB_SIZE = 120;

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, String> vkeys = new HashMap<String, String>();
    private final Map<String, LinkedHashMap<String, ImageInfo>> albums = new HashMap<String, LinkedHashMap<String, ImageInfo>>();
    private final List<Object[]> places = new ArrayList<Object[]>();
    private double quota = 1024d * 1024 * 1024;
    private int nextPicId = 1;

    /** An account that may sign in with this password. */
    public synchronized void addAccount(String account, String password) {
        passwords.put(account, md5(password.getBytes()));
    }

    /** The account must answer this captcha before it is signed in. */
    public synchronized void requireCaptcha(String account, String code) {
        captchas.put(account, code);
    }

    public synchronized void setQuota(double bytes) {
        quota = bytes;
    }

    /** A place of the table: the nearest one within about 10 km answers a position. */
    public synchronized void addPlace(double latitude, double longitude, String province, String city,
            String district, String road) {
        CommLBSRsp rsp = new CommLBSRsp();
        rsp.strProvince = province;
        rsp.strCity = city;
        rsp.strDistrict = district;
        rsp.strRoad = road;
        rsp.iRange = 0;
        places.add(new Object[] {latitude, longitude, rsp});
    }

    /** The images stored for an account, oldest first. */
    public synchronized List<ImageInfo> getImages(String account) {
        return new ArrayList<ImageInfo>(album(account).values());
    }

    /** Starts on the given loopback port (0: a free one) and returns the base URL. */
    @Override
    public String start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return super.start(port);
    }

    /** Usage: CloudServer PORT [ACCOUNT PASSWORD]...: serves on that port and signs in those accounts. */
    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer();
        for (int i = 1; i + 1 < args.length; i += 2) {
            server.addAccount(args[i], args[i + 1]);
        }
        System.out.println(server.start(Integer.parseInt(args[0])));
    }

    synchronized byte[] answer(byte[] request) {
        UniPacket req = new UniPacket();
        req.decode(request);
        UniPacket rsp = new UniPacket();
        rsp.setServantName(req.getServantName());
        rsp.setFuncName(req.getFuncName());
        int code;
        String servant = req.getServantName();
        if ("vkey".equals(servant)) {
            code = signIn(req, rsp);
        } else if ("cameraimg".equals(servant)) {
            UserInfo user = (UserInfo) req.get("user");
            String account = user != null ? vkeys.get(user.vKey) : null;
            code = account == null ? ERR_VKEY : album(req, rsp, account, user);
        } else if ("lbs".equals(servant) && "getCommLBS".equals(req.getFuncName())) {
            code = place(((CommLBSReq) req.get("req")).sGps, rsp);
        } else {
            throw new IllegalArgumentException("unknown call " + servant + "." + req.getFuncName());
        }
        rsp.put("", code);
        return rsp.encode();
    }

    private int signIn(UniPacket req, UniPacket rsp) {
        String func = req.getFuncName();
        if ("login".equals(func)) {
            LoginReq login = (LoginReq) req.get("req");
            String password = passwords.get(login.sQuin);
            if (password == null) {
                return NO_SUCH_ACCOUNT;
            } else if (!password.equalsIgnoreCase(login.sPsw)) {
                return WRONG_PASSWORD;
            } else if (captchas.containsKey(login.sQuin)) {
                return askCaptcha(login.sQuin, rsp);
            }
            return signedIn(login.sQuin, rsp);
        } else if ("verifyPic".equals(func)) {
            VerifyReq verify = (VerifyReq) req.get("req");
            String account = sessions.get(verify.sSessionKey);
            if (account == null || !account.equals(verify.sQuin)) {
                return NO_SUCH_ACCOUNT;
            } else if (!captchas.get(account).equalsIgnoreCase(verify.sVerifyCode)) {
                return askCaptcha(account, rsp);
            }
            sessions.remove(verify.sSessionKey);
            return signedIn(account, rsp);
        } else if ("refreshPic".equals(func)) {
            RefreshReq refresh = (RefreshReq) req.get("req");
            String account = sessions.get(refresh.sSessionKey);
            if (account == null) {
                return NO_SUCH_ACCOUNT;
            }
            rsp.put("rsp", new LoginRsp("", captchaPicture(), refresh.sSessionKey, ""));
            return 0;
        }
        throw new IllegalArgumentException("unknown call vkey." + func);
    }

    private int askCaptcha(String account, UniPacket rsp) {
        String sessionKey = UUID.randomUUID().toString();
        sessions.put(sessionKey, account);
        rsp.put("rsp", new LoginRsp("", captchaPicture(), sessionKey, ""));
        return NEED_VERIFY;
    }

    private int signedIn(String account, UniPacket rsp) {
        String vkey = UUID.randomUUID().toString();
        vkeys.put(vkey, account);
        rsp.put("rsp", new LoginRsp("", null, "", vkey));
        return 0;
    }

    @SuppressWarnings("unchecked")
    private int album(UniPacket req, UniPacket rsp, String account, UserInfo user) {
        LinkedHashMap<String, ImageInfo> album = album(account);
        String func = req.getFuncName();
        if ("addImage".equals(func)) {
            ImageInfo image = (ImageInfo) req.get("req");
            if (image.vImageContent == null || !md5(image.vImageContent).equals(image.sImgMd5)) {
                return ERR_EMPTYINSERT;
            }
            if (!album.containsKey(image.sImgMd5)) {
                image.iPicId = nextPicId++;
                image.lupdateTime = System.currentTimeMillis();
                image.iImgSize = image.vImageContent.length;
                album.put(image.sImgMd5, image);
            }
            return 0;
        } else if ("getImageList".equals(func)) {
            GetListReq list = (GetListReq) req.get("req");
            ArrayList<ImageInfo> images = new ArrayList<ImageInfo>(album.values());
            Collections.reverse(images);
            ArrayList<ImageInfo> answer = new ArrayList<ImageInfo>();
            for (ImageInfo image : images) {
                if (answer.size() < list.iSize && (list.iPicId <= 0 || image.iPicId < list.iPicId)
                        && (list.sTag == null || list.sTag.length() == 0 || list.sTag.equals(image.sTag))) {
                    answer.add(described(image, null));
                }
            }
            rsp.put("rsp", answer);
            return 0;
        } else if ("getSize".equals(func)) {
            double used = 0;
            for (ImageInfo image : album.values()) {
                used += image.vImageContent.length;
            }
            rsp.put("rsp", new UserSize(used, quota, album.size(), lastUpdate(album)));
            return 0;
        } else if ("deleteImage".equals(func)) {
            for (ImageInfo image : (List<ImageInfo>) req.get("req")) {
                album.remove(image.sImgMd5);
            }
            return 0;
        } else if ("getThumb".equals(func)) {
            ArrayList<ImageInfo> answer = new ArrayList<ImageInfo>();
            for (ImageInfo wanted : (List<ImageInfo>) req.get("rsp")) {
                ImageInfo image = album.get(wanted.sImgMd5);
                byte[] scaled = image == null ? null
                        : scale(image.vImageContent, user.iOption == 0 ? THUMB_SIZE : wanted.iWidth, user.iOption == 0);
                ImageInfo thumb = described(image != null ? image : wanted, scaled);
                thumb.iImgRet = scaled != null ? 0 : NOT_FOUND;
                answer.add(thumb);
            }
            rsp.put("rsp", answer);
            return 0;
        } else if ("getImage".equals(func)) {
            ImageInfo image = album.get(((ImageInfo) req.get("rsp")).sImgMd5);
            if (image == null) {
                return NOT_FOUND;
            }
            rsp.put("rsp", described(image, image.vImageContent));
            return 0;
        }
        throw new IllegalArgumentException("unknown call cameraimg." + func);
    }

    private LinkedHashMap<String, ImageInfo> album(String account) {
        LinkedHashMap<String, ImageInfo> album = albums.get(account);
        if (album == null) {
            album = new LinkedHashMap<String, ImageInfo>();
            albums.put(account, album);
        }
        return album;
    }

    private static long lastUpdate(Map<String, ImageInfo> album) {
        long last = 0;
        for (ImageInfo image : album.values()) {
            last = Math.max(last, image.lupdateTime);
        }
        return last;
    }

    /** A copy of the image's description carrying the given content. */
    private static ImageInfo described(ImageInfo image, byte[] content) {
        ImageInfo copy = new ImageInfo();
        copy.sImageName = image.sImageName;
        copy.sFolderPath = image.sFolderPath;
        copy.sImgMd5 = image.sImgMd5;
        copy.sTag = image.sTag;
        copy.lPicTime = image.lPicTime;
        copy.lupdateTime = image.lupdateTime;
        copy.iPicId = image.iPicId;
        copy.iImgSize = image.iImgSize;
        copy.vImageContent = content;
        return copy;
    }

    /**
     * The picture as a JPEG whose longer side (thumbnail) or width (preview) is the given size, or
     * null when it can't be read.
     */
    private static byte[] scale(byte[] content, int size, boolean longerSide) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(content));
            if (image == null) {
                return null;
            }
            int side = longerSide ? Math.max(image.getWidth(), image.getHeight()) : image.getWidth();
            double factor = size > 0 && size < side ? (double) size / side : 1d;
            int width = Math.max(1, (int) Math.round(image.getWidth() * factor));
            int height = Math.max(1, (int) Math.round(image.getHeight() * factor));
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaled.createGraphics();
            g.drawImage(image, 0, 0, width, height, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(scaled, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** A captcha picture (PNG); the code itself is given by the caller of requireCaptcha. */
    private static byte[] captchaPicture() {
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLUE);
        for (int x = 4; x < 80; x += 12) {
            g.fillRect(x, 8 + (int) (Math.random() * 12), 6, 6);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Answers "latitude,longitude" with the nearest place of the table. */
    private int place(String gps, UniPacket rsp) {
        String[] parts = gps.split(",");
        double lat = Double.parseDouble(parts[0].trim());
        double lon = Double.parseDouble(parts[1].trim());
        Object[] nearest = null;
        double best = 10;
        for (Object[] place : places) {
            double dLat = Math.toRadians(lat - (Double) place[0]);
            double dLon = Math.toRadians(lon - (Double) place[1]) * Math.cos(Math.toRadians(lat));
            double km = 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
            if (km <= best) {
                best = km;
                nearest = place;
            }
        }
        if (nearest == null) {
            return -1;
        }
        rsp.put("rsp", nearest[2]);
        return 0;
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
