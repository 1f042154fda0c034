// Stands in for the wallet server (api.example / service.example) for tests and runs by hand.
// Keeps everything in memory. Run from the repo root: java stubs/WalletStub.java [port]
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.net.ssl.*;

/**
 * Loads accounts from stubs/members.txt and serves HTTPS using the key in stubs/stub.p12. Every
 * request goes through one synchronized handler, which parses the form-encoded body and answers by
 * path with a JSON string. An unknown path gets status 404, and a request that throws a runtime
 * exception gets status 200 with the exception text as its body.
 */
public class WalletStub {
    static final BigDecimal FEE = new BigDecimal("0.5"), LIMIT = new BigDecimal("10000");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final Map<String, Member> members = new LinkedHashMap<>();

    static class Member {
        String password, pin, no, addr;
        BigDecimal balance;
        List<String> history = new ArrayList<>();

        Member(String password, String pin, String balance) {
            this.password = password;
            this.pin = pin;
            this.balance = new BigDecimal(balance);
            no = String.valueOf(members.size() + 1);
            addr = String.format("SAFE%08d", members.size() + 1);
        }
    }

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/members.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f.length >= 4) members.put(f[0], new Member(f[1], f[2], f[3]));
        }
        char[] pass = "changeit".toCharArray();
        var kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(KeyStore.getInstance(new File("stubs/stub.p12"), pass), pass);
        var ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        var server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", WalletStub::handle);
        server.start();
        System.out.println("WalletStub ready on port " + port);
        System.out.flush();
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        var p = new HashMap<String, String>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        String body;
        try {
            body = answer(ex.getRequestURI().getPath(), p);
        } catch (RuntimeException e) {
            body = e.toString();
        }
        byte[] out = (body == null ? "not found" : body).getBytes(UTF_8);
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static String answer(String path, Map<String, String> p) {
        String id = p.containsKey("userid") ? arg(p, "userid") : arg(p, "user_id");
        Member m = members.get(id);
        switch (path) {
            case "/member/login_api":
                if (m == null) return ret(3);
                if (!m.password.equals(arg(p, "password"))) return ret(2);
                return "{\"ret\":\"1\",\"user_no\":\"" + m.no + "\",\"user_id\":\"" + id
                        + "\",\"addr\":\"" + m.addr + "\"}";
            case "/balance_api":
                String balance = fmt(user(m, p).balance);
                return "{\"balances\":[{\"coin\":\"SAFE\",\"balance\":\"" + balance + "\"}]}";
            case "/member/change_api":
                if (m == null || !m.password.equals(arg(p, "prev_password"))) return ret(1);
                if (!arg(p, "password").equals(arg(p, "password2"))) return ret(2);
                m.password = arg(p, "password");
                return ret(99);
            case "/member/pin_api":
                return m == null ? "100" : String.valueOf(m.pin.equals(arg(p, "pin")));
            case "/send_coin_api":
                user(m, p);
                BigDecimal amount = new BigDecimal(arg(p, "amount"));
                if (!arg(p, "coin_no").equals("SAFE") || amount.signum() <= 0)
                    throw new IllegalArgumentException("bad coin or amount");
                Member to = null;
                for (Member r : members.values()) if (r.addr.equals(arg(p, "addr"))) to = r;
                if (to == null) return ret(5);
                if (amount.compareTo(LIMIT) > 0) return ret(4);
                if (amount.compareTo(m.balance) > 0) return ret(2);
                if (amount.add(FEE).compareTo(m.balance) > 0) return ret(3);
                m.balance = m.balance.subtract(amount.add(FEE));
                to.balance = to.balance.add(amount);
                String date = LocalDateTime.now().format(DATE);
                m.history.add(0, entry(date, to.addr, "-" + fmt(amount)));
                to.history.add(0, entry(date, m.addr, fmt(amount)));
                return ret(1);
            case "/member/join_api":
                if (id.isBlank() || arg(p, "password").isBlank() || arg(p, "pin").isBlank())
                    throw new IllegalArgumentException("blank field");
                if (m != null) return ret(2);
                members.put(id, new Member(arg(p, "password"), arg(p, "pin"), "0"));
                return ret(1);
            case "/member/find_password_api":
                if (m == null || !m.pin.equals(arg(p, "pin"))) return ret(2);
                m.password = arg(p, "password");
                return ret(1);
            case "/member/find_pin_api":
                if (m == null || !m.password.equals(arg(p, "password"))) return ret(2);
                m.pin = arg(p, "pin");
                return ret(1);
            case "/history_api":
                return "{\"history\":[" + String.join(",", user(m, p).history) + "]}";
            default:
                return null;
        }
    }

    static Member user(Member m, Map<String, String> p) {
        if (m == null || !m.no.equals(arg(p, "user_no")))
            throw new IllegalArgumentException("unknown user");
        return m;
    }

    static String arg(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    static String ret(int n) {
        return "{\"ret\":\"" + n + "\"}";
    }

    static String entry(String date, String addr, String amount) {
        return "{\"date\":\"" + date + "\",\"addr\":\"" + addr + "\",\"amount\":\"" + amount + "\"}";
    }

    static String fmt(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }
}
