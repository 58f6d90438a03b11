// Stand-in for the game's backend (the REST services behind the five endpoint clients): in-memory state over HTTP on loopback, for tests and the start only.
package se.dornemex.battlewords.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;

/**
 * Serves the 33 methods under /_ah/api/&lt;servicePath&gt;. Identity: the accessToken (token for
 * get_player_account) is the Firebase ID token, which the Firebase stand-in makes equal to the uid.
 * A custom account's uid, and the custom token handed out for it, is "custom:" + username in lower
 * case. Service errors come back as 200 with error.errorCode (server/local/ServiceError codes).
 * Unlocking a badge avatar (unlock_icon_id) costs 500 coins; with fewer it fails with 202.
 */
public final class BackendStandIn {

    /** The computer opponent's user id (ScoreActivity knows it by this id). */
    public static final String BOT = "rematch.bot@players.example";
    private static final int ROUNDS = 3;
    /** Coins a badge avatar costs to unlock (the app names no price). */
    private static final int AVATAR_PRICE = 500;
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] ZERO_FIELDS = {"bestMatch", "bestTurn", "bestWinsInARow", "bestWordScore",
            "computerMatches", "computerRank", "currentExperience", "currentWinsInARow", "inGameCurrency",
            "longestWordScore", "rank10", "rank11", "rank12", "rank13", "rank14", "rank15", "rank16", "rank17",
            "rank18", "rank19", "rank20", "ratingDeviation", "timePlayedSeconds", "totalDraws", "totalLosses",
            "totalMatches", "totalWins"};
    private static final String[] BADGES = {"badgeAchiever", "badgeLeveller", "badgeMonsterWord", "badgeSpeedster",
            "badgeTimeOut", "badgeTopNotch", "badgeWinning"};

    /** Complaints as sent (message plus userId or emailReply), with or without a token. */
    public static final List<JsonObject> complaints = new ArrayList<>();
    public static final Map<String, JsonObject> players = new LinkedHashMap<>();    // uid -> Player (tests arrange data here)
    private static final Map<String, String[]> accounts = new HashMap<>();          // username -> {password, uid, email}
    private static final Map<Long, JsonObject> matches = new LinkedHashMap<>();
    private static final Map<Long, JsonObject> queues = new LinkedHashMap<>();
    private static final Map<String, JsonObject> chats = new LinkedHashMap<>();      // "uidA|uidB" -> Chat
    private static final Set<String> hidden = new HashSet<>();                      // "matchId|uid"
    private static final List<JsonObject> results = new ArrayList<>();              // LeaderboardEntry + time
    private static final Random random = new Random();
    private static long nextId = 1;
    private static HttpServer server;

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code) {
            super("service error " + code);
            this.code = code;
        }
    }

    /** Starts on a free loopback port with empty state; returns the root URL for battlewords.api.root. */
    public static synchronized String start() throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/_ah/api/", BackendStandIn::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/_ah/api/";
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
        complaints.clear(); players.clear(); accounts.clear(); matches.clear(); queues.clear();
        chats.clear(); hidden.clear(); results.clear();
        nextId = 1;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // The API client gzips request bodies (Content-Encoding: gzip).
        Scanner scanner = new Scanner("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                ? new java.util.zip.GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath().substring("/_ah/api/".length());
        int status = 200;
        JsonObject answer;
        synchronized (BackendStandIn.class) {
            try {
                answer = route(call, query(exchange.getRequestURI().getRawQuery()), body);
                if (answer == null)
                    status = 404;
            } catch (Failure f) {
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", f.code);
                error.addProperty("message", f.getMessage());
                answer = wrap("error", error);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = null;
            }
        }
        byte[] out = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static Map<String, List<String>> query(String raw) throws IOException {
        Map<String, List<String>> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (!q.containsKey(key))
                    q.put(key, new ArrayList<String>());
                q.get(key).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return q;
    }

    private static JsonObject route(String call, Map<String, List<String>> q, String body) {
        String uid = arg(q, q.containsKey("token") ? "token" : "accessToken");
        if (call.startsWith("GET leaderboardendpoint/v1/leaderboardresult/"))
            return leaderboard(Integer.parseInt(call.substring(call.lastIndexOf('/') + 1)), null);
        switch (call) {
            // ---- bwplayerendpoint: PlayerResponse / TokenResponse
            case "POST bwplayerendpoint/v1/create_account_with_custom_token": {
                String username = arg(q, "username");
                checkName(username);
                String newUid = "custom:" + username.toLowerCase(Locale.ROOT);
                accounts.put(username.toLowerCase(Locale.ROOT), new String[]{password(body), newUid, arg(q, "email")});
                JsonObject player = newPlayer(newUid, username).deepCopy();
                player.addProperty("accessToken", newUid);
                return wrap("player", player);
            }
            case "POST bwplayerendpoint/v1/get_custom_token": {
                String[] account = accounts.get(String.valueOf(arg(q, "username")).toLowerCase(Locale.ROOT));
                if (account == null || !account[0].equals(password(body)))
                    throw new Failure(400);
                return wrap("token", account[1]);
            }
            case "POST bwplayerendpoint/v1/insert_player":
                if (uid == null || uid.isEmpty())
                    throw new Failure(301);
                if (players.containsKey(uid))
                    return wrap("player", players.get(uid));
                checkName(arg(q, "displayName"));
                return wrap("player", newPlayer(uid, arg(q, "displayName")));
            case "GET bwplayerendpoint/v1/get_player_account":
                return wrap("player", player(uid));
            case "POST bwplayerendpoint/v1/find_player":
                player(uid);
                return wrap("player", player(arg(q, "userId")));
            case "POST bwplayerendpoint/v1/search_player":
                player(uid);
                for (JsonObject p : players.values())
                    if (str(p, "displayName").equalsIgnoreCase(arg(q, "displayName")))
                        return wrap("player", p);
                throw new Failure(400);
            case "POST bwplayerendpoint/v1/add_friend":
                return contact(uid, "friends", arg(q, "friendId"), true);
            case "DELETE bwplayerendpoint/v1/remove_friend":
                return contact(uid, "friends", arg(q, "friendId"), false);
            case "POST bwplayerendpoint/v1/add_player_block":
                return contact(uid, "bannedPlayers", arg(q, "playerId"), true);
            case "DELETE bwplayerendpoint/v1/remove_player_block":
                return contact(uid, "bannedPlayers", arg(q, "playerId"), false);
            case "POST bwplayerendpoint/v1/add_purchased_coins":
                return wrap("player", add(player(uid), "inGameCurrency", num(q, "coins")));
            case "POST bwplayerendpoint/v1/set_icon_id":
                player(uid).addProperty("iconId", num(q, "iconId"));
                return wrap("player", player(uid));
            case "POST bwplayerendpoint/v1/unlock_icon_id":
                if (player(uid).get("inGameCurrency").getAsInt() < AVATAR_PRICE)
                    throw new Failure(202);   // not enough coins: refused like an unauthorised call
                add(player(uid), "inGameCurrency", -AVATAR_PRICE);
                player(uid).getAsJsonObject("unlockedAvatars").getAsJsonArray("unlockedAvatarsArray").add(num(q, "iconId"));
                return wrap("player", player(uid));
            case "PUT bwplayerendpoint/v1/update_player_gcm":
                player(uid).addProperty("gcmId", arg(q, "gcmId"));
                player(uid).addProperty("gcmType", num(q, "gcmType"));
                return wrap("player", player(uid));
            case "POST bwplayerendpoint/v1/send_complaint":
                complaints.add(complaint(arg(q, "message"), "userId", player(uid).get("userId").getAsString()));
                return wrap("player", player(uid));
            case "POST bwplayerendpoint/v1/send_complaint_no_token":
                // Stored, then answered with 400: ContactActivityLogin reads that as "feedback was sent".
                complaints.add(complaint(arg(q, "message"), "emailReply", arg(q, "emailReply")));
                throw new Failure(400);

            // ---- bwqueueendpoint: GetMatchQueuesResponse / InsertMatchQueueResponse / RemoveMatchQueueResponse
            case "GET bwqueueendpoint/v1/get_match_queues": {
                player(uid);
                JsonArray list = new JsonArray();
                for (JsonObject queue : queues.values())
                    if (str(queue, "playerId").equals(uid))
                        list.add(queue);
                return wrap("queueList", list);
            }
            case "POST bwqueueendpoint/v1/insert_match_queue_type": {
                JsonObject me = player(uid);
                JsonObject queue = new JsonObject();
                queue.addProperty("id", String.valueOf(nextId++));
                queue.addProperty("matchLanguage", num(q, "matchLanguage"));
                queue.addProperty("matchType", num(q, "matchType"));
                queue.addProperty("playerId", uid);
                queue.addProperty("displayName", str(me, "displayName"));
                queue.addProperty("playerRank", 0);
                queue.addProperty("timeDeviation", 0);
                queue.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                for (JsonObject other : queues.values())
                    if (!str(other, "playerId").equals(uid) && other.get("matchLanguage").equals(queue.get("matchLanguage"))
                            && other.get("matchType").equals(queue.get("matchType"))) {
                        // Two players queued alike: the one waiting becomes P1 and both queue entries go.
                        queues.remove(Long.parseLong(str(other, "id")));
                        JsonObject match = newMatch(player(str(other, "playerId")), me, num(q, "matchLanguage"), num(q, "matchType"), 1000);
                        match.add("removeQueueP1", other.get("id"));
                        match.add("removeQueueP2", queue.get("id"));
                        return wrap("queue", queue);
                    }
                queues.put(Long.parseLong(str(queue, "id")), queue);
                return wrap("queue", queue);
            }
            case "DELETE bwqueueendpoint/v1/remove_match_queue":
                player(uid);
                queues.remove(Long.parseLong(arg(q, "id")));
                return wrap("queue", arg(q, "id"));

            // ---- bwmatchendpoint: MatchResponse / MatchesResponse / MatchIdResponse / MatchIdsResponse
            case "GET bwmatchendpoint/v1/get_match":
                return wrap("match", match(uid, arg(q, "id")));
            case "GET bwmatchendpoint/v1/get_match_list": {
                player(uid);
                JsonArray list = new JsonArray();
                for (JsonObject match : matches.values())
                    if (side(match, uid) != null && !hidden.contains(str(match, "id") + "|" + uid))
                        list.add(match);
                return wrap("matchList", list);
            }
            case "POST bwmatchendpoint/v1/hide_finished_matches": {
                player(uid);
                JsonArray ids = new JsonArray();
                for (JsonObject match : matches.values())
                    if (side(match, uid) != null && match.get("status").getAsInt() >= 1030 && hidden.add(str(match, "id") + "|" + uid))
                        ids.add(str(match, "id"));
                return wrap("matchList", ids);
            }
            case "POST bwmatchendpoint/v1/invitation_remove":
                matches.remove(Long.parseLong(str(match(uid, arg(q, "id")), "id")));
                return wrap("id", arg(q, "id"));
            case "POST bwmatchendpoint/v1/invitation_match": {
                JsonObject match = match(uid, arg(q, "id"));
                if (Boolean.parseBoolean(arg(q, "status"))) {
                    advance(match);
                } else {
                    matches.remove(Long.parseLong(str(match, "id")));
                    match.addProperty("status", 1034);
                }
                return wrap("match", match);
            }
            case "POST bwmatchendpoint/v1/invite_computer_to_match": {
                JsonObject bot = new JsonObject();
                bot.addProperty("userId", BOT);
                bot.addProperty("displayName", "Computer");
                bot.addProperty("iconId", 1);
                return wrap("match", newMatch(player(uid), bot, num(q, "matchLanguage"), num(q, "matchType"), 1000));
            }
            case "POST bwmatchendpoint/v1/update_match": {
                JsonObject me = player(uid), opponent = player(arg(q, "opponent"));
                if (listed(opponent, "bannedPlayers", uid))
                    throw new Failure(500);
                return wrap("match", newMatch(me, opponent, num(q, "matchLanguage"), num(q, "matchType"), 1020));
            }
            case "PUT bwmatchendpoint/v1/update_match": {
                JsonObject match = match(uid, arg(q, "id"));
                playTurn(match, side(match, uid), new JsonParser().parse(body).getAsJsonObject());
                return wrap("match", match);
            }
            case "POST bwmatchendpoint/v1/leave_match": {
                JsonObject match = match(uid, arg(q, "id"));
                finish(match, side(match, uid).equals("p1") ? "p2" : "p1");
                return wrap("match", match);
            }

            // ---- leaderboardendpoint: FriendsLeaderboardResult
            case "GET leaderboardendpoint/v1/get_leaderboard_friends":
                return leaderboard(num(q, "language"),
                        q.containsKey("friendIds") ? q.get("friendIds") : new ArrayList<String>());

            // ---- chatendpoint: ChatResult / ChatList (id and remoteId are the other player's user id)
            case "GET chatendpoint/v1/get_chat":
                return wrap("chat", chat(uid, arg(q, "id")));
            case "GET chatendpoint/v1/get_chat_messages": {
                player(uid);
                JsonArray list = new JsonArray();
                for (JsonObject chat : chats.values())
                    if (str(chat, "p1Id").equals(uid) || str(chat, "p2Id").equals(uid))
                        list.add(chat);
                return wrap("chatList", list);
            }
            case "POST chatendpoint/v1/insert_chat_message": {
                JsonObject chat = chat(uid, arg(q, "remoteId"));
                if (listed(player(arg(q, "remoteId")), "bannedPlayers", uid))
                    throw new Failure(500);
                String now = String.valueOf(System.currentTimeMillis());
                JsonObject message = new JsonObject();
                message.addProperty("message", arg(q, "message"));
                message.addProperty("timestamp", now);
                message.addProperty("userId", uid);
                chat.getAsJsonArray("matchMessageList").add(message);
                chat.addProperty("timestamp", now);
                chats.put(str(chat, "chatId"), chat);
                return wrap("chat", chat);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- players

    private static JsonObject newPlayer(String uid, String displayName) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", uid);
        p.addProperty("displayName", displayName);
        p.addProperty("filterDisplayName", displayName.toLowerCase(Locale.ROOT));
        p.addProperty("iconId", 1);
        p.addProperty("experienceLevel", 1);
        p.addProperty("lastUpdated", String.valueOf(System.currentTimeMillis()));
        p.addProperty("bestWord", "");
        p.addProperty("longestWord", "");
        for (String field : ZERO_FIELDS)
            p.addProperty(field, 0);
        for (String badge : BADGES)
            p.addProperty(badge, false);
        JsonObject contacts = new JsonObject();
        contacts.add("friends", new JsonArray());
        contacts.add("recentPlayers", new JsonArray());
        contacts.add("bannedPlayers", new JsonArray());
        p.add("playerContact", contacts);
        p.add("unlockedAvatars", wrap("unlockedAvatarsArray", new JsonArray()));
        JsonObject achievements = wrap("achievements", new JsonObject());
        achievements.add("items", new JsonArray());
        p.add("achievements", achievements);
        players.put(uid, p);
        return p;
    }

    /** The player of a uid; 400 (PlayerDoesNotExist), e.g. for a signed-in user with no player yet. */
    private static JsonObject player(String uid) {
        JsonObject p = uid == null ? null : players.get(uid);
        if (p == null)
            throw new Failure(400);
        return p;
    }

    /** 304/303/305/302: too short, too long, bad characters, taken. */
    private static void checkName(String name) {
        if (name == null || name.trim().length() < 3)
            throw new Failure(304);
        if (name.trim().length() > 14)
            throw new Failure(303);
        if (!name.matches("[\\p{L}\\p{N} _.-]+"))
            throw new Failure(305);
        for (JsonObject p : players.values())
            if (str(p, "displayName").equalsIgnoreCase(name.trim()))
                throw new Failure(302);
    }

    private static JsonObject contact(String uid, String list, String otherId, boolean add) {
        JsonObject me = player(uid);
        setContact(me, list, add ? player(otherId) : null, otherId);
        return wrap("player", me);
    }

    /** Drops otherId from the owner's contact list, then adds other's summary when other is given. */
    private static void setContact(JsonObject owner, String list, JsonObject other, String otherId) {
        JsonArray entries = owner.getAsJsonObject("playerContact").getAsJsonArray(list);
        for (Iterator<JsonElement> it = entries.iterator(); it.hasNext(); )
            if (str(it.next().getAsJsonObject(), "userId").equals(otherId))
                it.remove();
        if (other != null) {
            JsonObject summary = new JsonObject();
            names(summary, "", other);
            entries.add(summary);
        }
    }

    private static boolean listed(JsonObject owner, String list, String uid) {
        for (JsonElement e : owner.getAsJsonObject("playerContact").getAsJsonArray(list))
            if (str(e.getAsJsonObject(), "userId").equals(uid))
                return true;
        return false;
    }

    private static JsonObject complaint(String message, String key, String value) {
        JsonObject c = new JsonObject();
        c.addProperty("message", message);
        c.addProperty(key, value);
        return c;
    }

    // ---------------------------------------------------------------- matches

    /** A match between p1 and p2 (p2 may be the bot), three rounds, one deck seed per round. */
    private static JsonObject newMatch(JsonObject p1, JsonObject p2, int language, int type, int status) {
        JsonObject m = new JsonObject();
        long id = nextId++;
        m.addProperty("id", String.valueOf(id));
        m.addProperty("matchLanguage", language);
        m.addProperty("matchType", type);
        JsonArray seeds = new JsonArray();
        for (int i = 0; i < ROUNDS; i++)
            seeds.add(String.valueOf(random.nextLong()));
        m.add("deckSeed", seeds);
        for (String s : new String[]{"p1", "p2"}) {
            JsonObject p = s.equals("p1") ? p1 : p2;
            names(m, s, p);
            m.addProperty(s + "PersistentId", str(p, "userId"));
            m.addProperty(s + "CurrentTurn", 0);
            m.addProperty("rankDifference" + s.toUpperCase(Locale.ROOT), 0);
            JsonArray scores = new JsonArray(), turns = new JsonArray();
            for (int i = 0; i < ROUNDS; i++) {
                scores.add(0);
                turns.add(turn(str(p, "userId"), new JsonObject()).toString());
            }
            m.add(s + "ScoreArray", scores);
            m.add(s + "TurnArray", turns);
        }
        if (!str(p2, "userId").equals(BOT)) {
            setContact(p1, "recentPlayers", p2, str(p2, "userId"));
            setContact(p2, "recentPlayers", p1, str(p1, "userId"));
        }
        matches.put(id, m);
        m.addProperty("status", status);
        m.addProperty("nextTurnPlayer", str(p1, "userId"));
        m.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return m;
    }

    /** A match the player takes part in: 401 if there is none, 404 if not a participant. */
    private static JsonObject match(String uid, String id) {
        player(uid);
        JsonObject m = matches.get(Long.parseLong(id));
        if (m == null)
            throw new Failure(401);
        if (side(m, uid) == null)
            throw new Failure(404);
        return m;
    }

    private static String side(JsonObject m, String uid) {
        return str(m, "p1Id").equals(uid) ? "p1" : str(m, "p2Id").equals(uid) ? "p2" : null;
    }

    /** A turn as ScoreActivity reads it back: the sent TurnSummary, every read key present, wordList as a string. */
    private static JsonObject turn(String uid, JsonObject sent) {
        JsonObject t = new JsonObject();
        t.addProperty("bestWord", "");
        t.addProperty("longestWord", "");
        for (String key : new String[]{"bestWordScore", "longestWordScore", "numberOfAttempts", "lettersUsed", "timePlayed", "score", "amountOfWords"})
            t.addProperty(key, 0);
        t.addProperty("wordList", "[]");
        for (Map.Entry<String, JsonElement> e : sent.entrySet())
            t.add(e.getKey(), e.getValue());
        if (t.get("wordList").isJsonArray()) {
            // Derived as MatchTurn.setWordList does: letters summed, the first longest word, the first best-scoring one.
            int score = 0, letters = 0;
            String best = "", longest = "";
            int bestScore = 0, longestScore = 0;
            for (JsonElement entry : t.getAsJsonArray("wordList")) {
                String word = str(entry.getAsJsonObject(), "word");
                int value = entry.getAsJsonObject().get("value").getAsInt();
                score += value;
                letters += word.length();
                if (word.length() > longest.length()) { longest = word; longestScore = value; }
                if (value > bestScore) { best = word; bestScore = value; }
            }
            t.addProperty("bestWord", best);
            t.addProperty("bestWordScore", bestScore);
            t.addProperty("longestWord", longest);
            t.addProperty("longestWordScore", longestScore);
            t.addProperty("lettersUsed", letters);
            if (!sent.has("score"))
                t.addProperty("score", score);
            t.addProperty("amountOfWords", t.getAsJsonArray("wordList").size());
            t.addProperty("wordList", t.get("wordList").toString());
        }
        t.addProperty("playerId", uid);
        return t;
    }

    /** Stores the side's turn for its current round (405 when all rounds are played), then moves the match on. */
    private static void playTurn(JsonObject m, String s, JsonObject sent) {
        int round = m.get(s + "CurrentTurn").getAsInt();
        if (round >= ROUNDS)
            throw new Failure(405);
        JsonObject t = turn(str(m, s + "Id"), sent);
        m.getAsJsonArray(s + "TurnArray").set(round, new JsonPrimitive(t.toString()));
        m.getAsJsonArray(s + "ScoreArray").set(round, t.get("score"));
        m.addProperty(s + "CurrentTurn", round + 1);
        if (players.containsKey(str(m, s + "Id"))) {
            JsonObject entry = new JsonObject();
            names(entry, "", players.get(str(m, s + "Id")));
            entry.addProperty("compoundId", str(m, s + "Id") + "/" + str(m, "id") + "/" + round);
            entry.add("language", m.get("matchLanguage"));
            entry.add("matchType", m.get("matchType"));
            entry.add("score", t.get("score"));
            entry.addProperty("time", System.currentTimeMillis());
            results.add(entry);
        }
        advance(m);
    }

    /** Playing (1000 + round) with the side behind next, P1 first on a tie; the bot plays at once; after three rounds each it ends. */
    private static void advance(JsonObject m) {
        int p1 = m.get("p1CurrentTurn").getAsInt(), p2 = m.get("p2CurrentTurn").getAsInt();
        m.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        if (p1 >= ROUNDS && p2 >= ROUNDS) {
            int diff = total(m, "p1") - total(m, "p2");
            finish(m, diff > 0 ? "p1" : diff < 0 ? "p2" : null);
            return;
        }
        String next = p1 <= p2 ? "p1" : "p2";
        m.addProperty("status", 1000 + Math.min(Math.min(p1, p2), ROUNDS - 1));
        m.addProperty("nextTurnPlayer", str(m, next + "Id"));
        if (str(m, next + "Id").equals(BOT))
            playTurn(m, next, new JsonObject());
    }

    private static int total(JsonObject m, String s) {
        int sum = 0;
        for (JsonElement score : m.getAsJsonArray(s + "ScoreArray"))
            sum += score.getAsInt();
        return sum;
    }

    /** Finished: 1030 P1 won, 1031 P2 won, 1032 draw (winner null); players' totals count it. */
    private static void finish(JsonObject m, String winner) {
        m.addProperty("status", winner == null ? 1032 : winner.equals("p1") ? 1030 : 1031);
        m.addProperty("nextTurnPlayer", "");
        m.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        if (winner != null) {
            String loser = winner.equals("p1") ? "p2" : "p1";
            m.add("winnerId", m.get(winner + "Id"));
            m.add("winnerDisplayName", m.get(winner + "DisplayName"));
            m.add("loserId", m.get(loser + "Id"));
            m.add("loserDisplayName", m.get(loser + "DisplayName"));
        }
        for (String s : new String[]{"p1", "p2"}) {
            JsonObject p = players.get(str(m, s + "Id"));
            if (p == null)
                continue;
            add(p, "totalMatches", 1);
            add(p, winner == null ? "totalDraws" : winner.equals(s) ? "totalWins" : "totalLosses", 1);
            if (str(m, "p1Id").equals(BOT) || str(m, "p2Id").equals(BOT))
                add(p, "computerMatches", 1);
        }
    }

    // ---------------------------------------------------------------- leaderboards and chats

    /** daily, weekly and alltime: the best round scores in the language, of the given ids only when given. */
    private static JsonObject leaderboard(int language, List<String> ids) {
        JsonObject board = new JsonObject();
        long now = System.currentTimeMillis();
        String[] names = {"daily", "weekly", "alltime"};
        long[] spans = {DAY, 7 * DAY, Long.MAX_VALUE};
        for (int i = 0; i < names.length; i++) {
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject e : results)
                if (e.get("language").getAsInt() == language && now - e.get("time").getAsLong() <= spans[i]
                        && (ids == null || ids.contains(str(e, "userId"))))
                    entries.add(e);
            entries.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject e : entries.subList(0, Math.min(50, entries.size()))) {
                JsonObject entry = e.deepCopy();
                entry.remove("time");
                list.add(entry);
            }
            board.add(names[i], list);
        }
        return board;
    }

    /** The chat of the two players (a new, empty one until the first message is stored). */
    private static JsonObject chat(String uid, String otherId) {
        JsonObject me = player(uid), other = player(otherId);
        String key = uid.compareTo(otherId) < 0 ? uid + "|" + otherId : otherId + "|" + uid;
        if (chats.containsKey(key))
            return chats.get(key);
        JsonObject chat = new JsonObject();
        chat.addProperty("chatId", key);
        names(chat, "p1", me);
        names(chat, "p2", other);
        chat.add("matchMessageList", new JsonArray());
        chat.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return chat;
    }

    // ---------------------------------------------------------------- JSON helpers

    /** prefix + Id / userId, DisplayName, IconId from a player (prefix "" gives a PlayerSummary). */
    private static void names(JsonObject target, String prefix, JsonObject player) {
        target.addProperty(prefix.isEmpty() ? "userId" : prefix + "Id", str(player, "userId"));
        target.addProperty(prefix.isEmpty() ? "displayName" : prefix + "DisplayName", str(player, "displayName"));
        target.add(prefix.isEmpty() ? "iconId" : prefix + "IconId", player.get("iconId"));
    }

    private static JsonObject add(JsonObject p, String field, int amount) {
        p.addProperty(field, p.get(field).getAsInt() + amount);
        return p;
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement)
            o.add(key, (JsonElement) value);
        else
            o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static String arg(Map<String, List<String>> q, String key) {
        return q.containsKey(key) ? q.get(key).get(0) : null;
    }

    /** The password, which the sign-in calls send in the request body. */
    private static String password(String body) {
        return new JsonParser().parse(body).getAsJsonObject().get("password").getAsString();
    }

    private static int num(Map<String, List<String>> q, String key) {
        return Integer.parseInt(arg(q, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
