/*
 * Makes the app's code files: src/main/assets/<folder>/<prefix>N.txt for brand N of each list.
 * Each file is a JSON array of remotes, [{"0": {key: code, ...}}, {"1": {...}}, ...], encrypted as
 * Share reads it: AES with the key that SHA1PRNG seeded with SplashActivity.text gives.
 * The codes are NEC frames (extended, 16-bit address) in carrier cycles at 38 kHz; the address
 * differs per list, brand and remote, the command per key. Remotes 0 and 2 are in the comma form
 * "frequency,c1,c2,...", remote 1 in Pronto hex.
 * Run from the project folder: java tools/MakeCodeFiles.java
 */

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class MakeCodeFiles {
    static final int FREQUENCY = 38000, REMOTES = 3;
    static final List<String> TV_KEYS = Arrays.asList("menu", "exit", "power", "sound", "mute", "smart", "return", "input", "up", "color");

    public static void main(String[] args) throws Exception {
        String splash = read("src/main/java/com/sheeran/universaltvremotefind/SplashActivity.java");
        Matcher password = Pattern.compile("String text = \"([^\"]*)\"").matcher(splash);
        if (!password.find())
            throw new IllegalStateException("no SplashActivity.text");
        String arrays = read("src/main/res/values/arrays.xml");
        int tvBrands = arrays.substring(arrays.indexOf("\"tv_list\""), arrays.indexOf("</string-array>")).split("<item>").length - 1;

        List<String> ac = new ArrayList<>(Arrays.asList("Power On", "Power Off", "Cool", "Dry", "Fan", "Heat", "Auto",
                "Fan Low", "Fan Medium", "Fan High", "Fan Auto", "Swing 1", "Swing 2"));
        for (int t = 18; t <= 30; t++)
            ac.add("Cool Temp " + t);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(password.group(1)), "AES"));

        write(cipher, 0, "fonts/", "fonts", 27, ac);
        write(cipher, 1, "obj/", "objects", tvBrands, TV_KEYS);
        write(cipher, 2, "sou/", "sounds", 39, TV_KEYS);
        write(cipher, 3, "ani/", "animations", 23, Arrays.asList("power", "input", "vol_up", "vol_down", "mute", "up", "ok", "down",
                "mode_DSP", "mode_PRO", "mode_SELECT", "mode_SURROUND"));
        write(cipher, 4, "cust/", "customs", 34, Arrays.asList("power", "eject", "play", "pause", "stop", "prev", "next", "vol_up", "vol_down", "mute"));
        write(cipher, 5, "proj/", "proj", 21, Arrays.asList("power", "input", "menu", "up", "ok", "down", "vol_up", "vol_down"));
        write(cipher, 6, "controls/", "controls", 7, Arrays.asList("power", "shutter", "timer", "video"));
    }

    static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    /** The AES key that Share.generateKey derives from the password. */
    static byte[] key(String password) throws Exception {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        random.setSeed(password.getBytes("UTF-8"));
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128, random);
        return generator.generateKey().getEncoded();
    }

    static void write(Cipher cipher, int list, String folder, String prefix, int brands, List<String> keys) throws Exception {
        Path dir = Paths.get("src/main/assets", folder);
        Files.createDirectories(dir);
        for (int brand = 1; brand <= brands; brand++) {
            StringBuilder json = new StringBuilder("[");
            for (int remote = 0; remote < REMOTES; remote++) {
                json.append(remote == 0 ? "" : ",").append("{\"").append(remote).append("\":{");
                int address = list << 11 | brand << 2 | remote;
                for (int k = 0; k < keys.size(); k++) {
                    int[] cycles = nec(address, k + 1);
                    json.append(k == 0 ? "" : ",").append('"').append(keys.get(k)).append("\":\"")
                            .append(remote == 1 ? pronto(cycles) : comma(cycles)).append('"');
                }
                json.append("}}");
            }
            json.append(']');
            Files.write(dir.resolve(prefix + brand + ".txt"), cipher.doFinal(json.toString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** Leader 9 ms / 4.5 ms, 16 address bits, command and inverted command (LSB first), stop, 40 ms gap. */
    static int[] nec(int address, int command) {
        long bits = address | (long) command << 16 | (long) (~command & 0xFF) << 24;
        int[] cycles = new int[68];
        cycles[0] = 342;
        cycles[1] = 171;
        for (int i = 0; i < 32; i++) {
            cycles[2 + 2 * i] = 21;
            cycles[3 + 2 * i] = (bits >> i & 1) == 1 ? 64 : 21;
        }
        cycles[66] = 21;
        cycles[67] = 1520;
        return cycles;
    }

    static String comma(int[] cycles) {
        StringBuilder code = new StringBuilder(String.valueOf(FREQUENCY));
        for (int c : cycles)
            code.append(',').append(c);
        return code.toString();
    }

    /** Learned Pronto: 0000, the frequency word (1000000 / (f * 0.241246)), pair counts, pairs. */
    static String pronto(int[] cycles) {
        StringBuilder code = new StringBuilder(String.format("0000 %04X %04X 0000", Math.round(1000000 / (FREQUENCY * 0.241246)), cycles.length / 2));
        for (int c : cycles)
            code.append(String.format(" %04X", c));
        return code.toString();
    }
}
