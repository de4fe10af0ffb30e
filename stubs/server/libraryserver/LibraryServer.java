/*
 * Answers the app's HTTP calls from one JSON tree held in memory. handle parses the query string,
 * the JSON body (an object or an array) and the "token" header. match then takes the first
 * registered "METHOD path" pattern that fits, copying its {name} segments into the query, and the
 * route builds a success or failure envelope that handle sends with HTTP status 200. Every route
 * reads and changes that tree and the maps of sessions, SMS codes and borrow numbers, and handle
 * is synchronized, so calls run one at a time. Ids and order numbers come from counters in the
 * tree's "numbers" object through next, and nothing is written back to the seed file.
 */
package libraryserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the library server, which cannot be had here. It serves the LibraryApi paths that
 * the app's jobs call, on 127.0.0.1, from in-memory state seeded from seed.json beside it, and
 * computes each answer from the request and that state. Every answer is HTTP 200 with the
 * envelope the app reads: {"status":200,"data":...}, or {"status":500,"data":{"errorCode":N,...}}.
 */
public class LibraryServer {

    interface Route {
        JsonObject answer(Request request);
    }

    /** One call: its query parameters, its JSON body (or null) and the operator of its token. */
    static class Request {
        final Map<String, String> query = new HashMap<>();
        JsonObject body;
        /** The body when it is a JSON array. */
        JsonArray items;
        JsonObject operator;

        String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
        }
    }

    private final HttpServer http;
    private final JsonObject state;
    /** "METHOD path" patterns, {name} standing for one path segment, to their routes. */
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** The SMS code last sent to each phone. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** The borrow number last handed to each operator, by operator id, until a loan takes it. */
    private final Map<String, Integer> borrowNumbers = new HashMap<>();

    private LibraryServer(int port, JsonObject seed) throws IOException {
        state = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        routes.put("POST libraryuser/login", this::login);
        routes.put("GET libraryuser/getLoginUserInfo", this::loginUserInfo);
        routes.put("GET library/getLibraryByHallCode", this::libraryByHallCode);
        routes.put("GET news/queryNews", this::queryNews);
        routes.put("PUT library/catalogueSet", this::saveCatalogueSetting);
        routes.put("GET news/{newsId}/setReadStatus", this::readNews);
        routes.put("GET news/getUnReadCount", this::unreadNews);
        routes.put("POST libraryreader/login", this::readerLogin);
        routes.put("POST libraryreader/getReaderIdByCodeScan", this::readerByCode);
        routes.put("GET libraryreader/checkReaderAccount", this::readerByIdCard);
        routes.put("GET libraryreader/getAll", this::readers);
        routes.put("GET libraryreader/getBorrowBooks", request -> {
            JsonObject data = new JsonObject();
            data.add("resultList", new Gson().toJsonTree(borrowed(request.param("readerId"))));
            return success(data);
        });
        routes.put("PUT libraryreader/{readerId}/behalfPay", this::payDeposit);
        routes.put("PUT libraryreader/{readerId}/behalfWithdrawDeposit", this::refundDeposit);
        routes.put("POST libraryreader/{readerId}/compensateBookAlone", this::compensate);
        routes.put("GET sms/send", this::sendCode);
        routes.put("GET areaManager/queryProvince", request -> regions("level", "1"));
        routes.put("GET areaManager/queryCityByProvinceCode", request -> regions("parentCode", request.param("provinceCode")));
        routes.put("GET areaManager/queryAreaByCityName", request -> {
            JsonObject areas = regions("parentName", request.param("cityName"));
            JsonArray list = new JsonArray();
            for (JsonElement area : areas.getAsJsonObject("data").getAsJsonArray("list")) {
                if (area.getAsJsonObject().get("level").getAsInt() == 3) {
                    list.add(area);
                }
            }
            areas.getAsJsonObject("data").add("list", list);
            return areas;
        });
        routes.put("GET circulate/getOutCirculates", request -> circulates(request, "outHallCode"));
        routes.put("GET circulate/getCirculateHallCodesByMatch", this::circulateLibraries);
        routes.put("GET circulate/getInCirculates", request -> circulates(request, "inHallCode"));
        routes.put("GET circulate/{id}/getCirculateBooksByCirculateId", this::circulateBooks);
        routes.put("GET number/getCirculateNumber", request -> value(String.format("LT%06d", next("circulate"))));
        routes.put("POST circulate/addLibraryCirculateMap", this::addCirculateBook);
        routes.put("PUT circulate/{id}/send", request -> setCirculateStatus(request, 0, 1));
        routes.put("PUT circulate/{id}/sign", this::signCirculate);
        routes.put("PUT circulate/{id}/notsend", request -> setCirculateStatus(request, 1, 0));
        routes.put("PUT circulate/{id}/notsign", request -> setCirculateStatus(request, 1, 3));
        routes.put("DELETE circulate/{id}/map/{mapId}/deleteCirculateMap", request -> {
            String mapId = request.param("mapId");
            return removeCirculateBook(request, mapId.substring(mapId.indexOf('-') + 1));
        });
        routes.put("DELETE circulate/inventoryDelete", request -> {
            JsonObject book = ownBook(request, "barNumber", request.param("barNumber"));
            request.query.put("id", request.param("circulateId"));
            return removeCirculateBook(request, book == null ? "" : book.get("id").getAsString());
        });
        routes.put("GET number/getBorrowNumber", request -> {
            int number = next("borrow");
            if (request.operator != null) {
                borrowNumbers.put(request.operator.get("id").getAsString(), number);
            }
            return value(String.format("JS%06d", number));
        });
        routes.put("DELETE circulate/{id}/deleteCirculate", request -> {
            JsonObject order = find("circulates", "id", request.param("id"));
            if (order == null) {
                return failure(500, 2403, "该单已删除");
            }
            state.getAsJsonArray("circulates").remove(order);
            return success(new JsonObject());
        });
        routes.put("GET libraryreader/getPenaltyInfoList", request -> {
            JsonObject data = new JsonObject();
            data.add("resultList", new Gson().toJsonTree(penalties(request.param("readerId"))));
            return success(data);
        });
        routes.put("PUT libraryreader/{readerId}/handlePenaltyAlone", this::settlePenalties);
        routes.put("POST penaltyfree/applyPenaltyFree", this::applyPenaltyFree);
        routes.put("PUT libraryreader/updateReaderPhoneWithPass", this::updateReaderPassword);
        routes.put("POST libraryreader/readerScanRegister", this::register);
        routes.put("DELETE libraryreader/deleteReaderS", this::deleteReaders);
        routes.put("POST libraryreader/returnBook", this::returnBook);
        routes.put("POST libraryreader/{readerId}/borrowBooks", this::borrowBooks);
        routes.put("GET libraryreader/{readerId}", this::readerInfo);
        routes.put("GET librarybook/getBorrowBookByHallCodeAndBarNumber", this::borrowableBook);
        routes.put("GET librarybook/checkBookTag", this::checkBookTag);
        routes.put("POST librarybook/bindBookTag", this::bindBookTag);
        routes.put("GET librarybook/checkUnbind", this::checkUnbind);
        routes.put("PUT librarybook/batchCancelTag", this::cancelTags);
        routes.put("GET librarybook/getByFullBarNumber", this::bookByBarNumber);
        routes.put("GET number/getDamageNumber", request -> value("TC" + next("damage")));
        routes.put("POST librarybook/damage", this::damageBooks);
        routes.put("GET librarystoreroom/list", this::storerooms);
        routes.put("PUT librarystoreroom/setting", this::saveStorerooms);
        routes.put("POST libraryuser/checkLibraryUserPassword", this::checkPassword);
        routes.put("GET librarysopensetting/getAll", this::openSetting);
        routes.put("POST librarysopensetting/setting", this::saveOpenSetting);
        routes.put("GET libraryinventory/usable-check-book-batch", request -> success(usableBatch(request)));
        routes.put("POST libraryinventory/add-check-book-batch", this::addBatch);
        routes.put("DELETE libraryinventory/delete", this::deleteBatchOrOrder);
        routes.put("POST libraryinventory/add-check-number", this::addOrder);
        routes.put("GET libraryinventory/check-number-page", this::orders);
        routes.put("POST libraryinventory/check-book", this::checkBook);
        routes.put("GET libraryinventory/already-check-books", this::checkedBooks);
        routes.put("POST libraryinventory/check-inventory-books", this::uncheckBooks);
        routes.put("PUT libraryinventory/finish-check-book-batch", this::finishBatch);
        routes.put("GET libraryinventory/not-check-books", this::notCheckedBooks);
        routes.put("GET messageBoard/queryMessageBoards", this::messages);
        routes.put("DELETE messageBoard/{id}/deleteMessageBoardById", this::deleteMessage);
        routes.put("GET statistics/getBorrowerBooks", request -> tally(request, withRooms(rows("borrows")), "belongLibraryHallCode", "borrowTime", "price"));
        routes.put("GET statistics/getReturnBooks", request -> tally(request, withRooms(rows("returns")), "hallCode", "returnTime", "price"));
        routes.put("GET statistics/getIrikuraBooks", request -> tally(request, accessions(), "belongLibraryHallCode", "catalogueDate", "price"));
        routes.put("GET statistics/getLibraryStatics", request -> tally(request, holdings(), "belongLibraryHallCode", "catalogueDate", "price"));
        routes.put("GET statistics/getDamageBooks", request -> tally(request, weeded(), "belongLibraryHallCode", "damageDate", "price"));
        routes.put("GET statistics/getCheckBooks", request -> tally(request, withRooms(rows("checkLosses")), "belongLibraryHallCode", "endheckTime", "price"));
        routes.put("GET statistics/getCompensateBooks", request -> tally(request, rows("compensations"), "hallCode", "compensateDate", "moneySum"));
        routes.put("GET statistics/getGatheringStatistics", request -> tally(request, rows("takings"), "hallCode", "operDate", "deposit"));
        routes.put("GET statistics/getPenaltyFreeApplys", request -> {
            JsonObject answer = tally(request, rows("penaltyFree"), "hallCode", "applyTime", "amount");
            JsonObject data = answer.getAsJsonObject("data");
            JsonObject aggregation = new JsonObject();
            aggregation.add("totalCount", data.get("totalCount"));
            aggregation.add("totalFreePenalty", data.get("totalSumPrice"));
            data.add("aggregation", aggregation);
            return answer;
        });
        routes.put("GET statistics/getReaderStatistics", this::readerStatistics);
        routes.put("GET statistics/getCirculateS", request -> circulation(request, circulateOrders(request.param("hallCode"))));
        routes.put("GET statistics/circulatings", request -> circulation(request, circulatingBooks(request.param("hallCode"))));
        routes.put("GET statistics/getUsers", this::operatorChoices);
        routes.put("GET statistics/getStorerooms", request -> {
            List<JsonObject> choices = new ArrayList<>();
            for (JsonObject room : storeroomsOf(request.operator.get("hallCode").getAsString())) {
                choices.add(choice("storeroom", room.get("storeroom").getAsString(), room.get("descName").getAsString()));
            }
            return choices(choices);
        });
        for (String list : new String[]{"getHallCodeLibraryStatics", "getHallCodeBorrowerBooks", "getHallCodeByReturnBook",
                "getHallCodeCompensateBooks", "getHallCodeInventoryBook"}) {
            routes.put("GET statistics/" + list, this::libraryChoices);
        }
        routes.put("GET statistics/getTypeReaderStatistics", request -> choices(java.util.Arrays.asList(
                choice("isServiceReader", "0", "注册读者"), choice("isServiceReader", "1", "许可读者"))));
        routes.put("GET statistics/getOperationGatheringStatistics", request -> choices(java.util.Arrays.asList(
                choice("operation", "3", "收罚金"), choice("operation", "4", "收赔金"), choice("operation", "5", "收现金"),
                choice("operation", "6", "退押金"))));
        routes.put("GET statistics/getUsersPenaltyFreeApply", request -> distinctChoices("applyName", rows("penaltyFree")));
        routes.put("GET statistics/getStatusPenaltyFreeApplys", request -> choices(java.util.Arrays.asList(
                choice("status", "0", "待审核"), choice("status", "1", "已通过"), choice("status", "2", "已驳回"))));
        routes.put("GET statistics/getStatusOutCirculite", request -> choices(java.util.Arrays.asList(
                choice("status", "0", "未发送"), choice("status", "1", "已发送"), choice("status", "2", "已签收"))));
        routes.put("GET circulate/circulate-hallcode", request -> {
            java.util.Set<String> codes = new java.util.TreeSet<>();
            for (JsonObject order : circulateOrders(request.operator.get("hallCode").getAsString())) {
                codes.add(order.get("customerHallCode").getAsString());
            }
            JsonObject data = new JsonObject();
            data.add("hallCodes", new Gson().toJsonTree(codes));
            return success(data);
        });
        routes.put("GET school/getColleges", request -> distinctChoices("collegeName", ownReaders(request)));
        routes.put("GET school/getSpecialtys", request -> distinctChoices("specialtyName", ownReaders(request)));
        routes.put("GET school/getClasss", request -> distinctChoices("gradeClassName", ownReaders(request)));
        routes.put("GET messageBoard/messageReplyList", this::replies);
        routes.put("POST messageBoard/addReply", this::addReply);
        routes.put("DELETE messageBoard/{id}/reply", request -> {
            state.getAsJsonArray("replies").remove(find("replies", "id", request.param("id")));
            return success(new JsonObject());
        });
        routes.put("GET librarycataloguenumber/getCatalogueCode", this::catalogueCode);
        routes.put("GET librarywarehouse/catalogue", this::checkShelfNumber);
        routes.put("GET book/getBooks", this::catalogueBook);
        routes.put("GET librarybook/getDifferentBookByBookIsbn", this::heldEditions);
        routes.put("POST booktemp/addLibraryBookTemps", this::addBookTemps);
        routes.put("GET booktemp/getLibraryBookTempsByCondition", this::bookTemps);
        routes.put("DELETE booktemp/{bookid}/delete", request -> {
            JsonObject temp = find("bookTemps", "id", request.param("bookid"));
            if (temp == null) {
                return failure(500, 2305, "该书已删除");
            }
            state.getAsJsonArray("bookTemps").remove(temp);
            return success(new JsonObject());
        });
        routes.put("POST librarybook/add", this::commitCatalogue);
        routes.put("GET serial/subscription/publicationTimeType", request -> {
            JsonObject data = new JsonObject();
            data.add("resultList", state.get("publicationTimeTypes"));
            return success(data);
        });
        routes.put("GET book/getById", request -> {
            JsonObject record = find("isbns", "id", request.param("id"));
            return record == null ? failure(500, 2207, "条码错误") : success(record);
        });
        routes.put("GET librarywarehouse/perfectFrameCode", this::perfectFrameCode);
        routes.put("PUT librarybook/{id}", this::updateBook);
        routes.put("GET number/getDeleteNumber", request -> value("SC" + next("delete")));
        routes.put("DELETE librarybook/delete", this::deleteBooks);
        routes.put("GET special-reader/list", request -> success(page(request,
                query(request, listedReaders("specialReaders"), "hallCode", "createTime"))));
        routes.put("DELETE special-reader/deletes", request -> {
            for (JsonElement reader : request.items) {
                removeWhere("specialReaders", "libraryReaderRoleId", reader.getAsJsonObject().get("libraryReaderRoleId").getAsString());
            }
            return success(new JsonObject());
        });
        routes.put("GET blacklist/list", request -> success(page(request,
                query(request, listedReaders("blacklist"), "hallCode", "createTime"))));
        routes.put("DELETE blacklist/deletes", request -> {
            for (JsonElement id : request.body.getAsJsonArray("readerIds")) {
                removeWhere("blacklist", "readerId", id.getAsString());
            }
            return success(new JsonObject());
        });
        routes.put("POST libraryuser/updateLibraryUserPassword", request -> {
            if (request.operator == null) {
                return failure(500, 1006, "登录超时");
            }
            if (!request.operator.get("password").getAsString().equals(request.param("oldPassword"))) {
                return failure(500, 1003, "密码错误");
            }
            request.operator.addProperty("password", request.param("password"));
            return success(new JsonObject());
        });
        routes.put("PUT libraryreader/update", request -> {
            JsonObject reader = find("readers", "id", request.param("id"));
            if (reader == null) {
                return failure(500, 2003, "读者不存在");
            }
            for (String key : new String[]{"password", "readerName", "borrowCard"}) {
                if (request.param(key) != null) {
                    reader.addProperty(key, request.param(key));
                }
            }
            reader.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return success(new JsonObject());
        });
        routes.put("POST library/scan", this::signIn);
        routes.put("PUT library/login/qrcode/status", this::loginCodeStatus);
    }

    /** Starts a server on the port (0: a free one), seeded from the data file beside this one. */
    public static LibraryServer start(int port) throws IOException {
        Path seed = Paths.get(System.getProperty("library.seed", "stubs/server/seed.json"));
        LibraryServer server = new LibraryServer(port, JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LibraryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("library server at " + server.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                request.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        request.body = body.isJsonObject() ? body.getAsJsonObject() : null;
        request.items = body.isJsonArray() ? body.getAsJsonArray() : null;
        request.operator = sessions.get(exchange.getRequestHeaders().getFirst("token"));
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Route route = match(exchange.getRequestMethod() + " " + path, request);
        JsonObject answer = route == null ? failure(404, 404, "no such path: " + path) : route.answer(request);
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The route of the call; the {name} segments of its pattern become parameters. */
    private Route match(String call, Request request) {
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            List<String> names = new ArrayList<>();
            Matcher name = Pattern.compile("\\{(\\w+)}").matcher(entry.getKey());
            while (name.find()) {
                names.add(name.group(1));
            }
            Matcher m = Pattern.compile(entry.getKey().replaceAll("\\{\\w+}", "([^/]+)")).matcher(call);
            if (m.matches()) {
                for (int i = 0; i < names.size(); i++) {
                    request.query.put(names.get(i), m.group(i + 1));
                }
                return entry.getValue();
            }
        }
        return null;
    }

    static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", data);
        return answer;
    }

    static JsonObject failure(int status, int errorCode, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("errorCode", errorCode);
        data.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("data", data);
        return answer;
    }

    static JsonObject value(Object value) {
        JsonObject data = new JsonObject();
        data.add("value", new Gson().toJsonTree(value));
        return success(data);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : state.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /* ------------------------------- operators ------------------------------- */

    private JsonObject login(Request request) {
        String hallCode = request.param("hallCode");
        JsonObject library = find("libraries", "hallCode", hallCode);
        if (library == null) {
            return failure(500, 1001, "图书馆不存在");
        }
        if (library.get("stopped").getAsBoolean()) {
            return failure(500, 1015, "图书馆已停用");
        }
        JsonObject operator = null;
        for (JsonElement element : state.getAsJsonArray("operators")) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("hallCode").getAsString().equals(hallCode)
                    && candidate.get("userName").getAsString().equals(request.param("userName"))) {
                operator = candidate;
            }
        }
        if (operator == null) {
            return failure(500, 1002, "账号不存在");
        }
        if (!operator.get("password").getAsString().equals(request.param("password"))) {
            return failure(500, 1003, "密码错误");
        }
        if (!operator.get("enabled").getAsBoolean()) {
            return failure(500, 1014, "账号已停用");
        }
        // A new login ends the operator's earlier session.
        sessions.values().removeIf(operator::equals);
        String token = UUID.randomUUID().toString();
        sessions.put(token, operator);
        return value(token);
    }

    private JsonObject loginUserInfo(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonObject operator = request.operator;
        JsonObject data = new JsonObject();
        data.add("id", operator.get("id"));
        data.add("userName", operator.get("userName"));
        data.add("hallCode", operator.get("hallCode"));
        for (JsonElement permission : operator.getAsJsonArray("permissions")) {
            data.addProperty(permission.getAsString(), true);
        }
        return success(data);
    }

    private JsonObject libraryByHallCode(Request request) {
        JsonObject library = find("libraries", "hallCode", request.param("hallCode"));
        return library == null ? failure(500, 1001, "图书馆不存在") : success(library);
    }

    /* --------------------------------- paging --------------------------------- */

    /** One page of the rows (pageNo from 1, pageCount rows a page) with totalCount and totalPage. */
    static JsonObject page(Request request, List<JsonObject> rows) {
        int pageNo = Integer.parseInt(request.param("pageNo"));
        int pageCount = Integer.parseInt(request.param("pageCount"));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageCount; i < Math.min(rows.size(), pageNo * pageCount); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("resultList", list);
        data.addProperty("totalCount", rows.size());
        data.addProperty("totalPage", (rows.size() + pageCount - 1) / pageCount);
        return data;
    }

    List<JsonObject> rows(String list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray(list)) {
            rows.add(element.getAsJsonObject());
        }
        return rows;
    }

    /* ---------------------------------- news ---------------------------------- */

    private JsonObject queryNews(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        return success(page(request, rows("news")));
    }

    private JsonObject readNews(Request request) {
        JsonObject news = find("news", "newsId", request.param("newsId"));
        if (news == null) {
            return failure(500, 500, "资讯不存在");
        }
        news.addProperty("status", "1");
        return success(new JsonObject());
    }

    private JsonObject unreadNews(Request request) {
        int unread = 0;
        for (JsonObject news : rows("news")) {
            unread += "0".equals(news.get("status").getAsString()) ? 1 : 0;
        }
        return value(unread);
    }

    /* ------------------------------ readers and circulation ------------------------------ */

    private JsonObject readerId(JsonObject reader) {
        JsonObject data = new JsonObject();
        data.add("readerId", reader == null ? null : reader.get("id"));
        return success(data);
    }

    private JsonObject readerLogin(Request request) {
        JsonObject reader = find("readers", "account", request.param("account"));
        if (reader == null || !reader.get("password").getAsString().equals(request.param("password"))) {
            return failure(500, 2001, "读者账号或密码错误");
        }
        JsonObject data = new JsonObject();
        data.add("id", reader.get("id"));
        return success(carded(data, reader));
    }

    private JsonObject readerByCode(Request request) {
        JsonObject reader = find("readers", "borrowCard", request.param("code"));
        return reader == null ? failure(500, 2002, "读者证不存在") : readerId(reader);
    }

    private JsonObject readerByIdCard(Request request) {
        JsonObject reader = find("readers", "idCard", request.param("condition"));
        return readerId(reader != null && reader.get("hallCode").getAsString().equals(request.param("hallCode")) ? reader : null);
    }

    private List<JsonObject> borrowed(String readerId) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : rows("books")) {
            if (!book.get("readerId").isJsonNull() && book.get("readerId").getAsString().equals(readerId)) {
                books.add(book);
            }
        }
        return books;
    }

    /** The row with the reader's name as cardName and the card number as borrowCard. */
    private static JsonObject carded(JsonObject row, JsonObject reader) {
        row.add("cardName", reader.get("readerName"));
        row.add("borrowCard", reader.get("borrowCard"));
        return row;
    }

    private JsonObject readerInfo(Request request) {
        JsonObject reader = find("readers", "id", request.param("readerId"));
        if (reader == null) {
            return failure(500, 2003, "读者不存在");
        }
        JsonObject data = new JsonObject();
        data.add("id", reader.get("id"));
        data.add("readerName", reader.get("readerName"));
        carded(data, reader);
        data.addProperty("borrowableNumber", reader.get("borrowLimit").getAsInt() - borrowed(reader.get("id").getAsString()).size());
        data.add("availableBalance", reader.get("balance"));
        data.add("idCard", reader.get("idCard"));
        data.addProperty("gender", (reader.get("idCard").getAsString().charAt(16) - '0') % 2 == 1 ? 1 : 2);
        return success(data);
    }

    private JsonObject borrowableBook(Request request) {
        for (JsonObject book : rows("books")) {
            if (book.get("barNumber").getAsString().equals(request.param("barNumber"))
                    && book.get("belongLibraryHallCode").getAsString().equals(request.param("stayLibraryHallCode"))) {
                return book.get("readerId").isJsonNull() ? success(book) : failure(500, 3001, "该书已借出");
            }
        }
        return failure(500, 3002, "本馆无此书");
    }

    /** Lends all the books, or none: books already out are refused, and so are more books than the reader may still borrow. */
    private JsonObject borrowBooks(Request request) {
        JsonObject reader = find("readers", "id", request.param("readerId"));
        if (reader == null) {
            return failure(500, 2003, "读者不存在");
        }
        int room = reader.get("borrowLimit").getAsInt() - borrowed(reader.get("id").getAsString()).size();
        JsonArray refused = new JsonArray();
        List<JsonObject> lent = new ArrayList<>();
        for (JsonElement id : request.body.getAsJsonArray("libraryBookIds")) {
            JsonObject book = find("books", "id", id.getAsString());
            if (book == null || !book.get("readerId").isJsonNull()) {
                JsonObject entry = new JsonObject();
                entry.add("libraryBookId", id);
                refused.add(entry);
            } else {
                lent.add(book);
            }
        }
        if (refused.size() > 0) {
            JsonObject answer = failure(500, 3003, "部分图书不可借");
            JsonObject errorData = new JsonObject();
            errorData.add("libraryBooks", refused);
            answer.getAsJsonObject("data").add("errorData", errorData);
            return answer;
        }
        if (lent.size() > room) {
            return failure(500, 3005, "超出可借册数");
        }
        Integer handed = request.operator == null ? null : borrowNumbers.remove(request.operator.get("id").getAsString());
        int number = handed != null ? handed : next("borrow");
        for (JsonObject book : lent) {
            book.add("readerId", reader.get("id"));
            book.addProperty("dueDate", java.time.LocalDate.now().plusDays(30).toString());
            JsonObject borrow = carded(book.deepCopy(), reader);
            borrow.add("userName", request.operator == null ? null : request.operator.get("userName"));
            borrow.add("phone", reader.get("phone"));
            borrow.addProperty("borrowNumber", String.format("JS%06d", number));
            borrow.addProperty("borrowTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            state.getAsJsonArray("borrows").add(borrow);
        }
        return success(new JsonObject());
    }

    private JsonObject returnBook(Request request) {
        for (JsonObject book : rows("books")) {
            if (book.get("barNumber").getAsString().equals(request.param("barNumber"))
                    && book.get("belongLibraryHallCode").getAsString().equals(request.param("hallCode"))) {
                if (book.get("readerId").isJsonNull()) {
                    return failure(500, 3004, "该书未借出");
                }
                JsonObject data = book.deepCopy();
                data.addProperty("penalty", fine(book));
                if (fine(book) > 0) {
                    JsonObject penalty = data.deepCopy();
                    penalty.addProperty("penaltyId", next("penalty"));
                    penalty.addProperty("returnHallCode", request.param("hallCode"));
                    penalty.addProperty("state", "unpaid");
                    state.getAsJsonArray("penalties").add(penalty);
                }
                JsonObject reader = find("readers", "id", book.get("readerId").getAsString());
                JsonObject returned = carded(book.deepCopy(), reader);
                returned.addProperty("returnNumber", String.format("HS%06d", next("return")));
                returned.addProperty("returnTime", today());
                returned.addProperty("hallCode", request.param("hallCode"));
                returned.add("phone", reader.get("phone"));
                returned.add("userName", request.operator == null ? null : request.operator.get("userName"));
                state.getAsJsonArray("returns").add(returned);
                for (JsonObject borrow : rows("borrows")) {
                    if (borrow.get("id").equals(book.get("id")) && !borrow.has("returnTimestamp")) {
                        borrow.addProperty("returnTimestamp", System.currentTimeMillis());
                    }
                }
                book.add("readerId", JsonNull.INSTANCE);
                book.remove("dueDate");
                return success(data);
            }
        }
        return failure(500, 3002, "本馆无此书");
    }

    /* ---------------------------------- RFID tags ---------------------------------- */

    /** The book of the operator's library with the value under the key, or null. */
    private JsonObject ownBook(Request request, String key, String value) {
        for (JsonObject book : rows("books")) {
            if (!book.get(key).isJsonNull() && book.get(key).getAsString().equals(value)
                    && request.operator != null && book.get("belongLibraryHallCode").equals(request.operator.get("hallCode"))) {
                return book;
            }
        }
        return null;
    }

    private JsonObject checkBookTag(Request request) {
        JsonObject book = ownBook(request, "barNumber", request.param("barNumber"));
        if (book == null) {
            return failure(500, 3002, "本馆无此书");
        }
        return book.get("tag").isJsonNull() ? success(new JsonObject()) : failure(500, 2228, "该书已绑定标签");
    }

    private JsonObject bindBookTag(Request request) {
        JsonObject book = ownBook(request, "barNumber", request.param("barNumber"));
        if (book == null) {
            return failure(500, 3002, "本馆无此书");
        }
        for (JsonObject other : rows("books")) {
            if (other.get("tag").isJsonPrimitive() && other.get("tag").getAsString().equals(request.param("tag"))) {
                return failure(500, 2229, "该标签已绑定其他图书");
            }
        }
        book.addProperty("tag", request.param("tag"));
        return success(book);
    }

    private JsonObject checkUnbind(Request request) {
        JsonObject book = ownBook(request, "tag".equals(request.param("type")) ? "tag" : "barNumber", request.param("param"));
        if (book == null || book.get("tag").isJsonNull()) {
            return failure(500, 2230, "该书未绑定标签");
        }
        return success(book);
    }

    private JsonObject cancelTags(Request request) {
        for (JsonElement id : request.body.getAsJsonArray("libraryBookIds")) {
            JsonObject book = find("books", "id", id.getAsString());
            if (book != null) {
                book.add("tag", JsonNull.INSTANCE);
            }
        }
        return success(new JsonObject());
    }

    /* ---------------------------------- weeding ---------------------------------- */

    /** The next number of the named counter. */
    private int next(String counter) {
        JsonObject numbers = state.getAsJsonObject("numbers");
        numbers.addProperty(counter, (numbers.has(counter) ? numbers.get(counter).getAsInt() : 0) + 1);
        return numbers.get(counter).getAsInt();
    }

    private JsonObject bookByBarNumber(Request request) {
        JsonObject book = ownBook(request, "barNumber", request.param("fullBarNumber"));
        if (book == null) {
            return failure(500, 2207, "条码错误");
        }
        if (!book.get("readerId").isJsonNull()) {
            return failure(500, 2208, "该书已借出");
        }
        if ("damaged".equals(book.get("state").getAsString())) {
            return failure(500, 2212, "该书已剔旧");
        }
        return success(bookInfo(book));
    }

    private static String isbnOf(JsonObject book) {
        return book.has("isbn") && !book.get("isbn").isJsonNull() ? book.get("isbn").getAsString() : "";
    }

    /** The book as a lookup answers it: with its full title and barcode, kind, record id and storeroom name. */
    private JsonObject bookInfo(JsonObject book) {
        JsonObject data = book.deepCopy();
        data.add("fullProperTitle", book.get("properTitle"));
        String hallCode = book.get("belongLibraryHallCode").getAsString();
        data.addProperty("fullBarNumber", hallCode + book.get("barNumber").getAsString());
        JsonObject kind = new JsonObject();
        kind.addProperty("index", book.has("bookNumberType") ? book.get("bookNumberType").getAsInt() : 1);
        data.add("bookNumberType", kind);
        for (JsonObject record : rows("isbns")) {
            if (record.get("isbn").getAsString().equals(isbnOf(book))) {
                data.add("bookId", record.get("id"));
            }
        }
        for (JsonObject room : storeroomsOf(hallCode)) {
            if (book.has("storeroom") && room.get("storeroom").getAsString().equals(book.get("storeroom").getAsString())) {
                data.add("descName", room.get("descName"));
            }
        }
        return data;
    }

    /**
     * Checks a frame code for a storeroom of the library: one sent must be a shelf number (of the
     * class number, when one is sent). With none, the class number's next shelf number, or the
     * room's last one when the room remembers it (needRemeber 1).
     */
    private JsonObject perfectFrameCode(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        String hallCode = request.operator.get("hallCode").getAsString();
        JsonObject room = null;
        for (JsonObject candidate : storeroomsOf(hallCode)) {
            room = candidate.get("storeroom").getAsString().equals(request.param("storeroom")) ? candidate : room;
        }
        if (room == null) {
            return failure(500, 2111, "库位不存在");
        }
        String classNumber = request.param("classNumber") == null ? "" : request.param("classNumber");
        String frameCode = request.param("frameCode") == null ? "" : request.param("frameCode");
        if (!frameCode.isEmpty()) {
            if (!frameCode.matches((classNumber.isEmpty() ? "[^/]+" : Pattern.quote(classNumber)) + "/[1-9]\\d*")) {
                return failure(500, 2110, "排架号错误");
            }
        } else if (!classNumber.isEmpty()) {
            frameCode = shelfNumber(hallCode, classNumber, "");
        } else if ("1".equals(request.param("needRemeber")) && room.has("lastFrameCode")) {
            frameCode = room.get("lastFrameCode").getAsString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("frameCode", frameCode);
        return success(data);
    }

    /** Saves the book's record as sent; its shelf number follows its frame code, which its room remembers. */
    private JsonObject updateBook(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonObject book = ownBook(request, "id", request.param("id"));
        if (book == null) {
            return failure(500, 2207, "条码错误");
        }
        for (Map.Entry<String, JsonElement> field : request.body.entrySet()) {
            book.add(field.getKey(), field.getValue());
        }
        for (String price : new String[]{"price", "attachPrice"}) {
            String amount = request.param(price);
            book.addProperty(price, amount == null || amount.isEmpty() ? 0 : Double.parseDouble(amount));
        }
        String frameCode = request.param("frameCode");
        if (frameCode != null && !frameCode.isEmpty()) {
            book.addProperty("searchCode", frameCode);
            for (JsonObject room : storeroomsOf(request.operator.get("hallCode").getAsString())) {
                if (room.get("storeroom").getAsString().equals(request.param("storeroom"))) {
                    room.addProperty("lastFrameCode", frameCode);
                }
            }
        }
        return success(bookInfo(book));
    }

    /** Deletes the library's books, all or none: a book not of the library or on loan is refused. */
    private JsonObject deleteBooks(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement id : request.body.getAsJsonArray("libraryBookIds")) {
            JsonObject book = ownBook(request, "id", id.getAsString());
            if (book == null) {
                return failure(500, 2207, "条码错误");
            }
            if (!book.get("readerId").isJsonNull()) {
                return failure(500, 2208, "该书已借出");
            }
            books.add(book);
        }
        for (JsonObject book : books) {
            state.getAsJsonArray("books").remove(book);
        }
        return success(new JsonObject());
    }

    private JsonObject damageBooks(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        for (JsonElement id : request.body.getAsJsonArray("libraryBookIds")) {
            JsonObject book = find("books", "id", id.getAsString());
            if (book != null) {
                book.addProperty("state", "damaged");
                book.addProperty("reason", request.param("reason"));
                book.addProperty("damageDate", System.currentTimeMillis());
                book.addProperty("damageCode", request.param("damageCode"));
                book.add("damageUserName", request.operator.get("userName"));
            }
        }
        return success(new JsonObject());
    }

    /* -------------------------------- storerooms -------------------------------- */

    private List<JsonObject> storeroomsOf(String hallCode) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : rows("storerooms")) {
            if (room.get("hallCode").getAsString().equals(hallCode)) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    private JsonObject storerooms(Request request) {
        JsonObject data = new JsonObject();
        data.add("list", new Gson().toJsonTree(storeroomsOf(request.param("hallCode"))));
        return success(data);
    }

    private static JsonObject roomType(int index) {
        String name = index == 1 ? "基藏库" : index == 2 ? "限制库" : "通用库";
        JsonObject type = new JsonObject();
        type.addProperty("index", index);
        type.addProperty("name", name);
        type.addProperty("desc", name);
        return type;
    }

    /** Deletes, updates and adds the rooms; a room that holds books stays, and names stay unique. */
    private JsonObject saveStorerooms(Request request) {
        String hallCode = request.param("hallCode");
        JsonArray rooms = state.getAsJsonArray("storerooms");
        for (JsonElement id : request.body.getAsJsonArray("deleteIds")) {
            JsonObject room = find("storerooms", "id", id.getAsString());
            if (room != null && room.get("hasBook").getAsBoolean()) {
                return failure(500, 2002, "库号存在书籍");
            }
            rooms.remove(room);
        }
        for (JsonElement element : request.body.getAsJsonArray("updateList")) {
            JsonObject change = element.getAsJsonObject();
            JsonObject room = find("storerooms", "id", change.get("id").getAsString());
            for (String key : new String[]{"descName", "storeroom", "remark", "level"}) {
                room.add(key, change.get(key));
            }
            room.add("roomType", roomType(change.get("roomType").getAsInt()));
        }
        for (JsonElement element : request.body.getAsJsonArray("addList")) {
            JsonObject room = element.getAsJsonObject().deepCopy();
            room.add("roomType", roomType(room.get("roomType").getAsInt()));
            room.addProperty("id", next("storeroom"));
            room.addProperty("hallCode", hallCode);
            room.addProperty("hasBook", false);
            rooms.add(room);
        }
        java.util.Set<String> names = new java.util.HashSet<>();
        for (JsonObject room : storeroomsOf(hallCode)) {
            if (!names.add(room.get("descName").getAsString())) {
                return failure(500, 2007, "库名不能重复");
            }
        }
        return success(new JsonObject());
    }

    /* ------------------------------- opening hours ------------------------------- */

    /** Whether the password is the operator's own. */
    private JsonObject checkPassword(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        return value(request.operator.get("password").getAsString().equals(request.param("password")));
    }

    private JsonObject openSetting(Request request) {
        JsonObject setting = find("openSettings", "libraryCode", request.param("libraryCode"));
        if (setting == null) {
            return success(JsonNull.INSTANCE);
        }
        JsonObject data = setting.deepCopy();
        data.addProperty("currentTime", System.currentTimeMillis());
        return success(data);
    }

    /** Replaces the fields sent, in the setting of that id or in a new one for the operator's library. */
    private JsonObject saveOpenSetting(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonObject setting = request.param("id") == null ? null : find("openSettings", "id", request.param("id"));
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("id", "OS" + (state.getAsJsonArray("openSettings").size() + 1));
            setting.add("libraryCode", request.operator.get("hallCode"));
            state.getAsJsonArray("openSettings").add(setting);
        }
        for (Map.Entry<String, JsonElement> field : request.body.entrySet()) {
            if (!field.getKey().equals("id")) {
                setting.add(field.getKey(), field.getValue());
            }
        }
        return success(new JsonObject());
    }

    /* -------------------------------- stock-taking -------------------------------- */

    /** The operator's library's batch that has not finished, or null. */
    private JsonObject usableBatch(Request request) {
        for (JsonObject batch : rows("batches")) {
            if (request.operator != null && batch.get("hallCode").equals(request.operator.get("hallCode"))
                    && batch.getAsJsonObject("status").get("index").getAsInt() == 0) {
                return batch;
            }
        }
        return null;
    }

    private JsonObject addBatch(Request request) {
        if (usableBatch(request) != null) {
            return failure(500, 4001, "已有进行中的盘点批次");
        }
        JsonObject batch = new JsonObject();
        int number = next("batch");
        batch.addProperty("id", number);
        batch.addProperty("batchNumber", String.format("PD%04d", number));
        batch.add("hallCode", request.operator.get("hallCode"));
        batch.add("userName", request.operator.get("userName"));
        batch.addProperty("startTime", Long.parseLong(request.param("startTime")));
        batch.addProperty("endTime", Long.parseLong(request.param("endTime")));
        JsonObject status = new JsonObject();
        status.addProperty("index", 0);
        status.addProperty("name", "CHECKING");
        status.addProperty("desc", "盘点中");
        batch.add("status", status);
        state.getAsJsonArray("batches").add(batch);
        return success(batch);
    }

    private void removeWhere(String list, String key, String value) {
        for (java.util.Iterator<JsonElement> it = state.getAsJsonArray(list).iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get(key).getAsString().equals(value)) {
                it.remove();
            }
        }
    }

    /** Removes the order, or the whole batch with its orders when no order is named. */
    private JsonObject deleteBatchOrOrder(Request request) {
        String batchId = request.param("checkBookBatchId");
        String checkId = request.param("checkId");
        removeWhere("checks", checkId == null ? "batchId" : "checkId", checkId == null ? batchId : checkId);
        removeWhere("orders", checkId == null ? "checkBookBatchId" : "id", checkId == null ? batchId : checkId);
        if (checkId == null) {
            state.getAsJsonArray("batches").remove(find("batches", "id", batchId));
        }
        return success(new JsonObject());
    }

    private JsonObject addOrder(Request request) {
        JsonObject batch = find("batches", "id", request.param("checkBookBatchId"));
        if (batch == null || batch.getAsJsonObject("status").get("index").getAsInt() != 0) {
            return failure(500, 4005, "盘点批次已失效");
        }
        JsonObject order = new JsonObject();
        int number = next("order");
        order.addProperty("id", number);
        order.add("checkBookBatchId", batch.get("id"));
        order.addProperty("checkNumber", String.format("PDD%04d", number));
        order.add("createUserName", request.operator.get("userName"));
        state.getAsJsonArray("orders").add(order);
        return success(withTotals(order));
    }

    /** The order with the count and price of its books. */
    private JsonObject withTotals(JsonObject order) {
        int count = 0;
        double price = 0;
        for (JsonObject check : rows("checks")) {
            if (check.get("checkId").equals(order.get("id"))) {
                count++;
                price += find("books", "id", check.get("bookId").getAsString()).get("price").getAsDouble();
            }
        }
        JsonObject totals = order.deepCopy();
        totals.addProperty("checkBookNum", count);
        totals.addProperty("checkBookPrice", price);
        return totals;
    }

    private JsonObject orders(Request request) {
        List<JsonObject> orders = new ArrayList<>();
        int count = 0;
        double price = 0;
        for (JsonObject order : rows("orders")) {
            if (order.get("checkBookBatchId").getAsString().equals(request.param("checkBookBatchId"))) {
                JsonObject totals = withTotals(order);
                orders.add(totals);
                count += totals.get("checkBookNum").getAsInt();
                price += totals.get("checkBookPrice").getAsDouble();
            }
        }
        JsonObject data = page(request, orders);
        JsonObject aggregation = new JsonObject();
        aggregation.addProperty("checkBookNum", count);
        aggregation.addProperty("checkBookPrice", price);
        data.add("aggregation", aggregation);
        return success(data);
    }

    /** Records the book in the order; a book counts once a batch. */
    private JsonObject checkBook(Request request) {
        JsonObject order = find("orders", "id", request.param("checkId"));
        if (order == null) {
            return failure(500, 4005, "盘点批次已失效");
        }
        JsonObject book = ownBook(request, "barNumber", request.param("fullBarNumber"));
        if (book == null) {
            return failure(500, 2207, "条码错误");
        }
        for (JsonObject check : rows("checks")) {
            if (check.get("batchId").equals(order.get("checkBookBatchId")) && check.get("bookId").equals(book.get("id"))) {
                return failure(500, 4006, "本书已盘点");
            }
        }
        JsonObject check = new JsonObject();
        check.add("batchId", order.get("checkBookBatchId"));
        check.add("checkId", order.get("id"));
        check.add("bookId", book.get("id"));
        state.getAsJsonArray("checks").add(check);
        return success(new JsonObject());
    }

    /** Takes the books off the order's counted books while the batch is open. */
    private JsonObject uncheckBooks(Request request) {
        JsonObject batch = find("batches", "id", request.param("checkBookBatchId"));
        if (batch == null) {
            return failure(500, 4005, "盘点批次已失效");
        }
        if (batch.getAsJsonObject("status").get("index").getAsInt() != 0) {
            return failure(500, 4004, "盘点批次已完成");
        }
        for (JsonElement id : request.body.getAsJsonArray("libraryBookIds")) {
            for (java.util.Iterator<JsonElement> it = state.getAsJsonArray("checks").iterator(); it.hasNext(); ) {
                JsonObject check = it.next().getAsJsonObject();
                if (check.get("checkId").getAsString().equals(request.param("checkId")) && check.get("bookId").equals(id)) {
                    it.remove();
                }
            }
        }
        return success(new JsonObject());
    }

    private JsonObject checkedBooks(Request request) {
        List<JsonObject> books = new ArrayList<>();
        double price = 0;
        for (JsonObject check : rows("checks")) {
            if (check.get("checkId").getAsString().equals(request.param("checkId"))) {
                JsonObject book = find("books", "id", check.get("bookId").getAsString()).deepCopy();
                book.add("fullProperTitle", book.get("properTitle"));
                books.add(book);
                price += book.get("price").getAsDouble();
            }
        }
        JsonObject data = page(request, books);
        JsonObject aggregation = new JsonObject();
        aggregation.addProperty("totalCount", books.size());
        aggregation.addProperty("totalPrice", price);
        data.add("aggregation", aggregation);
        return success(data);
    }

    private JsonObject finishBatch(Request request) {
        JsonObject batch = find("batches", "id", request.param("checkBookBatchId"));
        if (batch == null) {
            return failure(500, 4005, "盘点批次已失效");
        }
        if (batch.getAsJsonObject("status").get("index").getAsInt() != 0) {
            return failure(500, 4004, "盘点批次已完成");
        }
        batch.getAsJsonObject("status").addProperty("index", 1);
        batch.getAsJsonObject("status").addProperty("desc", "已完成");
        for (JsonObject loss : missingBooks(batch)) {
            loss.add("checkBatchNumber", batch.get("batchNumber"));
            loss.addProperty("endheckTime", System.currentTimeMillis());
            state.getAsJsonArray("checkLosses").add(loss);
        }
        return success(new JsonObject());
    }

    /* ------------------------- reader lists, messages, statistics ------------------------- */

    /** The rows of the list in the library whose time key lies in the query's start-end range and whose other query keys match. */
    private List<JsonObject> query(Request request, String list, String hallKey, String timeKey) {
        return query(request, rows(list), hallKey, timeKey);
    }

    private List<JsonObject> query(Request request, List<JsonObject> rows, String hallKey, String timeKey) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            String hall = request.param(hallKey) != null ? request.param(hallKey) : request.param("hallCode");
            boolean match = row.get(hallKey).getAsString().equals(hall);
            String time = row.has(timeKey) && !row.get(timeKey).isJsonNull() ? day(row.get(timeKey)) : "";
            if (request.param("startTime") != null && !request.param("startTime").isEmpty()) {
                match &= time.compareTo(isoDay(request.param("startTime"))) >= 0;
            }
            if (request.param("endTime") != null && !request.param("endTime").isEmpty()) {
                match &= time.compareTo(isoDay(request.param("endTime"))) <= 0;
            }
            // Any other startX or endX bounds the row's x, numbers as numbers.
            for (Map.Entry<String, String> bound : request.query.entrySet()) {
                Matcher range = Pattern.compile("(start|end)([A-Z]\\w*)").matcher(bound.getKey());
                if (range.matches() && !range.group(2).equals("Time") && !bound.getValue().isEmpty()) {
                    String key = Character.toLowerCase(range.group(2).charAt(0)) + range.group(2).substring(1);
                    int order = row.has(key) && !row.get(key).isJsonNull() ? compare(row.get(key).getAsString(), bound.getValue()) : 0;
                    match &= row.has(key) && (range.group(1).equals("start") ? order >= 0 : order <= 0);
                }
            }
            for (String key : new String[]{"borrowCard", "isbn", "storeroom", "userName", "isServiceReader", "collegeName",
                    "specialtyName", "gradeClassName", "operation", "applyName", "status", "customerHallCode", "circulateNumber",
                    "operCode", "readerName", "idCard", "outOperUserId", "inLibraryName", "outLibraryName"}) {
                if (request.param(key) != null) {
                    match &= row.has(key) && row.get(key).getAsString().equals(request.param(key));
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** A day written as year-month-day, its month and day with or without a leading zero, as "yyyy-MM-dd". */
    private static String isoDay(String day) {
        return java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** The day of a time given as "yyyy-MM-dd HH:mm:ss" or in epoch milliseconds, as "yyyy-MM-dd". */
    private static String day(JsonElement time) {
        String text = time.getAsString();
        return text.contains("-") ? text.substring(0, 10)
                : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time.getAsLong()));
    }

    /** The readers of the white list or black list, each with the fields of its entry. */
    private List<JsonObject> listedReaders(String list) {
        List<JsonObject> readers = new ArrayList<>();
        for (JsonObject entry : rows(list)) {
            JsonObject reader = find("readers", "id", entry.get("readerId").getAsString());
            JsonObject row = carded(reader.deepCopy(), reader);
            for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
            row.addProperty("deleteAble", 0);
            readers.add(row);
        }
        return readers;
    }

    private JsonObject readers(Request request) {
        List<JsonObject> readers = new ArrayList<>();
        for (JsonObject reader : query(request, "readers", "hallCode", "createTime")) {
            JsonObject row = carded(reader.deepCopy(), reader);
            row.add("readerId", reader.get("id"));
            row.addProperty("deleteAble", borrowed(reader.get("id").getAsString()).isEmpty() ? 0 : 1);
            readers.add(row);
        }
        return success(page(request, readers));
    }

    /** Cancels the readers, taking them off the white and black lists; one with books out stays. */
    private JsonObject deleteReaders(Request request) {
        for (JsonElement id : request.body.getAsJsonArray("readerIds")) {
            if (!borrowed(id.getAsString()).isEmpty()) {
                return failure(500, 2004, "读者有未还图书");
            }
            state.getAsJsonArray("readers").remove(find("readers", "id", id.getAsString()));
            removeWhere("specialReaders", "readerId", id.getAsString());
            removeWhere("blacklist", "readerId", id.getAsString());
        }
        return success(new JsonObject());
    }

    private JsonObject messages(Request request) {
        return success(page(request, query(request, "messages", "hallCode", "createTime")));
    }

    private JsonObject deleteMessage(Request request) {
        JsonObject message = find("messages", "id", request.param("id"));
        if (message == null) {
            return failure(500, 500, "留言不存在");
        }
        state.getAsJsonArray("messages").remove(message);
        return success(new JsonObject());
    }

    /** The message as the head entry, then its replies. */
    private JsonObject replies(Request request) {
        JsonObject message = find("messages", "id", request.param("messageBoardId"));
        if (message == null) {
            return failure(500, 500, "留言不存在");
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject reply : rows("replies")) {
            if (reply.get("messageBoardId").equals(message.get("id"))) {
                entries.add(reply);
            }
        }
        JsonObject head = message.deepCopy();
        head.add("name", message.get("leaveWordName"));
        head.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(message.get("createTime").getAsLong())));
        head.addProperty("replyCount", entries.size());
        head.addProperty("type", 0);
        entries.add(0, head);
        return success(page(request, entries));
    }

    private JsonObject addReply(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", next("reply"));
        reply.addProperty("messageBoardId", Long.parseLong(request.param("messageBoardId")));
        reply.addProperty("content", request.param("content"));
        reply.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        reply.add("name", request.operator.get("userName"));
        reply.addProperty("type", 1);
        reply.addProperty("isOwn", true);
        reply.addProperty("isAdminReply", true);
        state.getAsJsonArray("replies").add(reply);
        return success(new JsonObject());
    }

    /* ---------------------------------- deposits ---------------------------------- */

    private JsonObject payDeposit(Request request) {
        JsonObject reader = find("readers", "id", request.param("readerId"));
        if (reader == null) {
            return failure(500, 2003, "读者不存在");
        }
        reader.addProperty("balance", reader.get("balance").getAsDouble() + Double.parseDouble(request.param("money")));
        taking(request, reader, 5, Double.parseDouble(request.param("money")));
        return success(new JsonObject());
    }

    /** Refunds the amount, refused while the reader has books out or past the balance. */
    private JsonObject refundDeposit(Request request) {
        JsonObject reader = find("readers", "id", request.param("readerId"));
        if (reader == null) {
            return failure(500, 2003, "读者不存在");
        }
        if (!borrowed(reader.get("id").getAsString()).isEmpty()) {
            return failure(500, 2301, "读者有未还图书，不能退押金");
        }
        double money = Double.parseDouble(request.param("money"));
        if (money > reader.get("balance").getAsDouble()) {
            return failure(500, 2302, "余额不足");
        }
        reader.addProperty("balance", reader.get("balance").getAsDouble() - money);
        taking(request, reader, 6, money);
        return success(new JsonObject());
    }

    /** Marks the books lost, paid from the library deposit, the platform deposit or in cash. */
    private JsonObject compensate(Request request) {
        JsonObject reader = find("readers", "id", request.param("readerId"));
        if (reader == null) {
            return failure(500, 2003, "读者不存在");
        }
        List<JsonObject> books = new ArrayList<>();
        double money = 0;
        for (JsonElement id : request.body.getAsJsonArray("libraryBookIds")) {
            JsonObject book = find("books", "id", id.getAsString());
            if (book == null || book.get("readerId").isJsonNull() || !book.get("readerId").equals(reader.get("id"))) {
                return failure(500, 2303, "图书不在该读者名下");
            }
            books.add(book);
            money += book.get("price").getAsDouble() + book.get("attachPrice").getAsDouble();
        }
        String source = request.param("usedDepositType");
        String account = "LIB_DEPOSIT".equals(source) ? "balance" : "PLATFORM_DEPOSIT".equals(source) ? "platformBalance" : null;
        if (account != null) {
            double balance = reader.has(account) ? reader.get(account).getAsDouble() : 0;
            if (balance < money) {
                return failure(500, 2302, "LIB_DEPOSIT".equals(source) ? "余额不足" : "平台押金不足");
            }
            reader.addProperty(account, balance - money);
        }
        for (JsonObject book : books) {
            book.add("readerId", JsonNull.INSTANCE);
            book.addProperty("state", "lost");
            JsonObject compensation = book.deepCopy();
            compensation.addProperty("returnCode", String.format("PS%04d", next("compensation")));
            compensation.addProperty("compensateDate", today());
            compensation.add("hallCode", book.get("belongLibraryHallCode"));
            compensation.add("indemnifier", reader.get("readerName"));
            compensation.addProperty("moneySum", book.get("price").getAsDouble() + book.get("attachPrice").getAsDouble());
            compensation.add("userName", request.operator == null ? null : request.operator.get("userName"));
            state.getAsJsonArray("compensations").add(compensation);
        }
        taking(request, reader, 4, money);
        return success(new JsonObject());
    }

    /* ------------------------------- reader accounts ------------------------------- */

    /** The SMS code last sent to the phone, as the reader would read it on the phone. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private JsonObject sendCode(Request request) {
        smsCodes.put(request.param("phone"), String.format("%06d", new java.util.Random().nextInt(1000000)));
        return success(new JsonObject());
    }

    private boolean codeRight(Request request) {
        return request.param("code") != null && request.param("code").equals(smsCodes.get(request.param("phone")));
    }

    private JsonObject updateReaderPassword(Request request) {
        JsonObject reader = find("readers", "id", request.param("readerId"));
        if (reader == null) {
            return failure(500, 2003, "读者不存在");
        }
        if (!codeRight(request)) {
            return failure(500, 2401, "验证码错误");
        }
        reader.addProperty("password", request.param("password"));
        reader.addProperty("phone", request.param("phone"));
        reader.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return success(new JsonObject());
    }

    /** A reader account for the ID card, with the SMS code of its phone. */
    private JsonObject register(Request request) {
        if (request.param("code") != null && !codeRight(request)) {
            return failure(500, 2401, "验证码错误");
        }
        if (find("readers", "idCard", request.param("idCard")) != null) {
            return failure(500, 2402, "该身份证已注册");
        }
        JsonObject reader = new JsonObject();
        reader.addProperty("id", String.valueOf(next("reader")));
        reader.addProperty("hallCode", request.param("hallCode"));
        reader.addProperty("readerName", request.param("readerName"));
        reader.addProperty("borrowCard", "RC" + reader.get("id").getAsString());
        reader.addProperty("account", request.param("phone"));
        reader.addProperty("password", request.param("password"));
        reader.addProperty("idCard", request.param("idCard"));
        reader.addProperty("phone", request.param("phone"));
        reader.addProperty("nation", request.param("nation"));
        reader.addProperty("borrowLimit", 3);
        reader.addProperty("balance", 0.0);
        reader.add("userName", request.operator == null ? null : request.operator.get("userName"));
        reader.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        state.getAsJsonArray("readers").add(reader);
        JsonObject data = new JsonObject();
        data.add("readerId", reader.get("id"));
        return success(data);
    }

    /* ----------------------------------- fines ----------------------------------- */

    /** Ten fen for each day past the due date. */
    private static double fine(JsonObject book) {
        if (!book.has("dueDate")) {
            return 0;
        }
        long late = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(book.get("dueDate").getAsString()),
                java.time.LocalDate.now());
        return Math.max(0, late) * 0.1;
    }

    private List<JsonObject> penalties(String readerId) {
        List<JsonObject> unpaid = new ArrayList<>();
        for (JsonObject penalty : rows("penalties")) {
            if (penalty.get("readerId").getAsString().equals(readerId) && "unpaid".equals(penalty.get("state").getAsString())) {
                unpaid.add(penalty);
            }
        }
        return unpaid;
    }

    /** Pays all the reader's fines from the deposit, refused when it holds too little. */
    private JsonObject settlePenalties(Request request) {
        JsonObject reader = find("readers", "id", request.param("readerId"));
        double sum = 0;
        for (JsonObject penalty : penalties(request.param("readerId"))) {
            sum += penalty.get("penalty").getAsDouble();
        }
        if (reader.get("balance").getAsDouble() < sum) {
            return failure(500, 2302, "余额不足");
        }
        reader.addProperty("balance", reader.get("balance").getAsDouble() - sum);
        for (JsonObject penalty : penalties(request.param("readerId"))) {
            penalty.addProperty("state", "paid");
        }
        taking(request, reader, 3, sum);
        return success(new JsonObject());
    }

    /** Records the application and waives the reader's fines. */
    private JsonObject applyPenaltyFree(Request request) {
        if (request.param("reason") == null || request.param("reason").isEmpty()) {
            return failure(500, 3001, "免单原因不能为空");
        }
        JsonObject reader = find("readers", "id", request.param("readerId"));
        JsonObject application = carded(request.body.deepCopy(), reader);
        application.add("hallCode", reader.get("hallCode"));
        application.add("readerName", reader.get("readerName"));
        application.add("idCard", reader.get("idCard"));
        application.add("amount", request.body.get("money"));
        application.add("applyName", request.operator == null ? null : request.operator.get("userName"));
        application.addProperty("applyTime", System.currentTimeMillis());
        application.addProperty("status", 1);
        application.addProperty("statusDesc", "已通过");
        application.add("auditRemark", request.body.get("reason"));
        state.getAsJsonArray("penaltyFree").add(application);
        for (JsonObject penalty : penalties(request.param("readerId"))) {
            penalty.addProperty("state", "waived");
        }
        return success(new JsonObject());
    }

    /* ------------------------------ inter-library circulation ------------------------------ */

    /** The order with its book count and price. */
    private JsonObject withBooks(JsonObject order) {
        JsonObject row = order.deepCopy();
        double price = 0;
        for (JsonElement id : order.getAsJsonArray("books")) {
            price += find("books", "id", id.getAsString()).get("price").getAsDouble();
        }
        row.addProperty("bookNum", order.getAsJsonArray("books").size());
        row.addProperty("sumPrice", price);
        row.remove("books");
        return row;
    }

    /** The orders whose library under the key is the one asked, one page, with totals. */
    private JsonObject circulates(Request request, String key) {
        List<JsonObject> orders = new ArrayList<>();
        int volumes = 0;
        double money = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : rows("circulates")) {
            JsonObject row = withBooks(order);
            row.add("circulateNumber", order.get("code"));
            rows.add(row);
        }
        for (JsonObject row : query(request, rows, key, "createTime")) {
            orders.add(row);
            volumes += row.get("bookNum").getAsInt();
            money += row.get("sumPrice").getAsDouble();
        }
        JsonObject data = page(request, orders);
        JsonObject aggregation = new JsonObject();
        aggregation.addProperty("circulateOutTotalNum", volumes);
        aggregation.addProperty("circulateInTotalNum", volumes);
        aggregation.addProperty("circulateTotalMoney", money);
        aggregation.addProperty("circulateInTotalMoney", money);
        data.add("aggregation", aggregation);
        return success(data);
    }

    private JsonObject circulateBooks(Request request) {
        JsonObject order = find("circulates", "id", request.param("id"));
        if (order == null) {
            return failure(500, 2403, "该单已删除");
        }
        List<JsonObject> books = new ArrayList<>();
        double price = 0;
        for (JsonElement id : order.getAsJsonArray("books")) {
            JsonObject book = find("books", "id", id.getAsString()).deepCopy();
            book.addProperty("circulateMapId", order.get("id").getAsString() + "-" + id.getAsString());
            books.add(book);
            price += book.get("price").getAsDouble();
        }
        JsonObject data = page(request, books);
        data.addProperty("totalSumPrice", price);
        return success(data);
    }

    /** Adds the operator's library's book to the order, making the order first when it has no id. */
    private JsonObject addCirculateBook(Request request) {
        JsonObject book = ownBook(request, "barNumber", request.param("fullBarNumber"));
        if (book == null) {
            return failure(500, 2207, "条码错误");
        }
        if (!book.get("readerId").isJsonNull()) {
            return failure(500, 2208, "该书已借出");
        }
        for (JsonObject other : rows("circulates")) {
            for (JsonElement id : other.getAsJsonArray("books")) {
                if (id.getAsString().equals(book.get("id").getAsString()) && other.get("status").getAsInt() < 2) {
                    return failure(500, 2210, "该书已流出");
                }
            }
        }
        JsonObject order = request.param("circulateId") == null || request.param("circulateId").isEmpty()
                ? null : find("circulates", "id", request.param("circulateId"));
        if (order == null) {
            order = new JsonObject();
            order.addProperty("id", String.valueOf(next("circulateId")));
            for (String key : new String[]{"code", "inHallCode", "outHallCode", "outOperUserId"}) {
                order.addProperty(key, request.param(key));
            }
            JsonObject in = find("libraries", "hallCode", request.param("inHallCode"));
            order.add("inLibraryName", in == null ? null : in.get("name"));
            order.add("inLibraryConPerson", in == null ? null : in.get("conperson"));
            order.add("inLibraryPhone", in == null ? null : in.get("phone"));
            order.add("outLibraryName", find("libraries", "hallCode", request.param("outHallCode")).get("name"));
            order.add("outOperUserName", request.operator.get("userName"));
            order.addProperty("outDate", System.currentTimeMillis());
            order.addProperty("auditDate", 0);
            order.addProperty("auditContactName", "");
            order.addProperty("status", 0);
            order.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            order.add("books", new JsonArray());
            state.getAsJsonArray("circulates").add(order);
        }
        order.getAsJsonArray("books").add(book.get("id"));
        return value(order.get("id").getAsString());
    }

    private JsonObject setCirculateStatus(Request request, int from, int to) {
        JsonObject order = find("circulates", "id", request.param("id"));
        if (order == null) {
            return failure(500, 2403, "该单已删除");
        }
        if (order.get("status").getAsInt() != from) {
            return failure(500, 2406, "该单状态已变更");
        }
        order.addProperty("status", to);
        return success(new JsonObject());
    }

    /** Takes the book off the order while the order is not sent. */
    private JsonObject removeCirculateBook(Request request, String bookId) {
        JsonObject order = find("circulates", "id", request.param("id"));
        if (order == null) {
            return failure(500, 2403, "该单已删除");
        }
        if (order.get("status").getAsInt() != 0) {
            return failure(500, 2406, "该单状态已变更");
        }
        for (JsonElement id : order.getAsJsonArray("books")) {
            if (id.getAsString().equals(bookId)) {
                order.getAsJsonArray("books").remove(id);
                return success(new JsonObject());
            }
        }
        return failure(500, 2400, "该单没有此书");
    }

    /** Signs one book of a sent order, or the whole order when no barcode is given. */
    private JsonObject signCirculate(Request request) {
        JsonObject order = find("circulates", "id", request.param("id"));
        if (order != null && request.param("barNumber") != null) {
            for (JsonElement id : order.getAsJsonArray("books")) {
                if (find("books", "id", id.getAsString()).get("barNumber").getAsString().equals(request.param("barNumber"))) {
                    return success(new JsonObject());
                }
            }
            return failure(500, 2400, "该单没有此书");
        }
        return setCirculateStatus(request, 1, 2);
    }

    /** The other libraries whose code or name holds the text. */
    private JsonObject circulateLibraries(Request request) {
        String text = request.param("grepValue") == null ? "" : request.param("grepValue");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject library : rows("libraries")) {
            if (!library.get("hallCode").getAsString().equals(request.param("hallCode"))
                    && (library.get("hallCode").getAsString().contains(text) || library.get("name").getAsString().contains(text))) {
                found.add(library);
            }
        }
        return success(page(request, found));
    }

    /* --------------------------------- cataloguing --------------------------------- */

    /** The operator's catalogue number not yet taken into the collection, or null. */
    private JsonObject openCatalogue(JsonObject operator) {
        return find("catalogues", "operatorId", operator.get("id").getAsString());
    }

    /** The operator's open catalogue number, else the library's next one. */
    private JsonObject catalogueCode(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonObject open = openCatalogue(request.operator);
        if (open == null) {
            String hallCode = request.operator.get("hallCode").getAsString();
            open = new JsonObject();
            open.add("operatorId", request.operator.get("id"));
            open.addProperty("code", String.format("%sBM%04d", hallCode, next("catalogue" + hallCode)));
            state.getAsJsonArray("catalogues").add(open);
        }
        return value(open.get("code").getAsString());
    }

    /** The library's books and catalogued copies. */
    private List<JsonObject> holdings(String hallCode) {
        List<JsonObject> holdings = new ArrayList<>();
        for (String list : new String[]{"books", "bookTemps"}) {
            for (JsonObject book : rows(list)) {
                if (book.get("belongLibraryHallCode").getAsString().equals(hallCode)) {
                    holdings.add(book);
                }
            }
        }
        return holdings;
    }

    /**
     * The shelf number (class number/variety number) of the ISBN in the library: the one its copies
     * have, else the class number's next variety.
     */
    private String shelfNumber(String hallCode, String classNumber, String isbn) {
        int variety = 0;
        for (JsonObject book : holdings(hallCode)) {
            String searchCode = book.has("searchCode") ? book.get("searchCode").getAsString() : "";
            if (searchCode.startsWith(classNumber + "/")) {
                if (isbnOf(book).equals(isbn)) {
                    return searchCode;
                }
                variety = Math.max(variety, Integer.parseInt(searchCode.substring(classNumber.length() + 1)));
            }
        }
        return classNumber + "/" + (variety + 1);
    }

    /** The shelf number sent, or null when it is free for the ISBN and of the class number. */
    private JsonObject shelfNumberError(String hallCode, String classNumber, String frameCode, String isbn) {
        if (!frameCode.matches(Pattern.quote(classNumber) + "/[1-9]\\d*")) {
            return failure(500, 2110, "排架号与分类号不符");
        }
        for (JsonObject book : holdings(hallCode)) {
            if (book.has("searchCode") && book.get("searchCode").getAsString().equals(frameCode)
                    && !isbnOf(book).equals(isbn)) {
                return failure(500, 2000, "排架号已被占用");
            }
        }
        return null;
    }

    /** Gives the ISBN's shelf number when none is sent, else checks the one sent. */
    private JsonObject checkShelfNumber(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        String hallCode = request.operator.get("hallCode").getAsString();
        String classNumber = request.param("classNumber");
        String frameCode = request.param("frameCode");
        if (frameCode == null || frameCode.isEmpty()) {
            return value(shelfNumber(hallCode, classNumber, request.param("isbn")));
        }
        JsonObject error = shelfNumberError(hallCode, classNumber, frameCode, request.param("isbn"));
        return error != null ? error : value(frameCode);
    }

    /** A copy the library holds (by libraryBookId), else the ISBN's record; 417 when there is none. */
    private JsonObject catalogueBook(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        String libraryBookId = request.param("libraryBookId");
        JsonObject book = null;
        if (libraryBookId != null && !libraryBookId.isEmpty()) {
            book = ownBook(request, "id", libraryBookId);
        } else {
            for (JsonObject record : rows("isbns")) {
                if (record.get("isbn").getAsString().equals(request.param("bookNumber"))
                        && record.get("bookNumberType").getAsString().equals(request.param("bookNumberType"))) {
                    book = record;
                }
            }
        }
        if (book == null) {
            return failure(417, 417, "未找到该书");
        }
        JsonObject copy = book.deepCopy();
        copy.addProperty("libraryBookId", libraryBookId == null || libraryBookId.isEmpty() ? 0 : Integer.parseInt(libraryBookId));
        JsonObject data = new JsonObject();
        data.add("book", copy);
        return success(data);
    }

    /** The library's books of the ISBN, one for each shelf number. */
    private JsonObject heldEditions(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonArray list = new JsonArray();
        java.util.Set<String> shelfNumbers = new java.util.HashSet<>();
        for (JsonObject book : rows("books")) {
            if (book.get("belongLibraryHallCode").equals(request.operator.get("hallCode"))
                    && isbnOf(book).equals(request.param("isbn"))
                    && shelfNumbers.add(book.get("searchCode").getAsString())) {
                JsonObject row = book.deepCopy();
                row.addProperty("publishDate", java.time.LocalDate.of(book.get("publishDateYear").getAsInt(),
                        book.get("publishDateMonth").getAsInt(), 1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
                row.addProperty("classificationNumber", book.get("searchCode").getAsString());
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalCount", list.size());
        return success(data);
    }

    /** Catalogues the copies of a book under the operator's open catalogue number, each with a new barcode. */
    private JsonObject addBookTemps(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonObject open = openCatalogue(request.operator);
        if (open == null || !open.get("code").getAsString().equals(request.param("catalogueCode"))) {
            return failure(500, 2303, "编目单号已失效");
        }
        String hallCode = request.operator.get("hallCode").getAsString();
        String classNumber = request.param("classificationNumber");
        String isbn = request.param("isbn");
        String frameCode = request.param("frameCode") == null ? "" : request.param("frameCode");
        if (!frameCode.isEmpty() && shelfNumberError(hallCode, classNumber, frameCode, isbn) != null) {
            return shelfNumberError(hallCode, classNumber, frameCode, isbn);
        }
        String searchCode = frameCode.isEmpty() ? shelfNumber(hallCode, classNumber, isbn) : frameCode;
        String storeroom = request.param("storeroom");
        JsonObject room = null;
        for (JsonObject candidate : storeroomsOf(hallCode)) {
            room = candidate.get("storeroom").getAsString().equals(storeroom) ? candidate : room;
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < Integer.parseInt(request.param("replicaRate")); i++) {
            JsonObject temp = new JsonObject();
            temp.addProperty("id", next("temp"));
            for (String key : new String[]{"isbn", "properTitle", "secondTitle", "author", "press", "publishDateYear",
                    "publishDateMonth", "classificationNumber", "catalogueCode", "storeroom"}) {
                // A key the form does not send, such as a periodical's month, is kept empty.
                temp.add(key, request.body.has(key) ? request.body.get(key) : new JsonPrimitive(""));
            }
            temp.addProperty("price", Double.parseDouble(request.param("price")));
            String barNumber = String.format("%08d", next("barcode"));
            temp.addProperty("barNumber", barNumber);
            temp.addProperty("fullBarNumber", hallCode + barNumber);
            temp.addProperty("belongLibraryHallCode", hallCode);
            temp.addProperty("frameCode", frameCode);
            temp.addProperty("searchCode", searchCode);
            temp.addProperty("verietyCode", Integer.parseInt(searchCode.substring(classNumber.length() + 1)));
            temp.add("descName", room == null ? JsonNull.INSTANCE : room.get("descName"));
            state.getAsJsonArray("bookTemps").add(temp);
            list.add(temp);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return success(data);
    }

    /** A page of the catalogue number's copies after the id sent (pagingType 3), with their count and price. */
    private JsonObject bookTemps(Request request) {
        List<JsonObject> copies = new ArrayList<>();
        double price = 0;
        for (JsonObject temp : rows("bookTemps")) {
            if (temp.get("catalogueCode").getAsString().equals(request.param("catalogueCode"))
                    && temp.get("belongLibraryHallCode").getAsString().equals(request.param("belongLibraryHallCode"))) {
                copies.add(temp);
                price += temp.get("price").getAsDouble();
            }
        }
        long after = "3".equals(request.param("pagingType")) ? Long.parseLong(request.param("searchBeforeAfter")) : 0;
        JsonArray page = new JsonArray();
        for (JsonObject temp : copies) {
            if (temp.get("id").getAsLong() > after && page.size() < Integer.parseInt(request.param("pageCount"))) {
                page.add(temp);
            }
        }
        JsonObject data = new JsonObject();
        data.add("resultList", page);
        data.addProperty("totalCount", copies.size());
        data.addProperty("totalSumPrice", price);
        return success(data);
    }

    /** Takes the catalogue number's copies into the collection and closes the number. */
    private JsonObject commitCatalogue(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonObject open = find("catalogues", "code", request.param("catalogueCode"));
        if (open == null) {
            return failure(500, 2303, "该单已入藏");
        }
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject temp : rows("bookTemps")) {
            if (temp.get("catalogueCode").equals(open.get("code"))) {
                copies.add(temp);
            }
        }
        if (copies.isEmpty()) {
            return failure(500, 2304, "本单没有图书");
        }
        for (JsonObject temp : copies) {
            JsonObject book = temp.deepCopy();
            book.remove("catalogueCode");
            book.addProperty("deposit", 0);
            book.addProperty("attachPrice", 0.0);
            book.add("readerId", JsonNull.INSTANCE);
            book.add("tag", JsonNull.INSTANCE);
            book.addProperty("state", "in");
            book.addProperty("catalogueDate", System.currentTimeMillis());
            book.add("userName", request.operator.get("userName"));
            state.getAsJsonArray("books").add(book);
            state.getAsJsonArray("bookTemps").remove(temp);
            for (JsonObject room : storeroomsOf(temp.get("belongLibraryHallCode").getAsString())) {
                if (room.get("storeroom").getAsString().equals(temp.get("storeroom").getAsString())) {
                    room.addProperty("hasBook", true);
                }
            }
        }
        state.getAsJsonArray("catalogues").remove(open);
        return success(new JsonObject());
    }

    /* ------------------------------- scanned codes ------------------------------- */

    /**
     * Signs the operator in at the library whose sign-in code (…/sign/{hallCode}) was scanned, where
     * the device was; any other address is not a code of this server (code 1).
     */
    private JsonObject signIn(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        String url = request.param("url");
        JsonObject data = new JsonObject();
        if (!url.contains("/sign/")) {
            data.addProperty("code", 1);
            return success(data);
        }
        String hallCode = url.substring(url.lastIndexOf('/') + 1);
        boolean own = request.operator.get("hallCode").getAsString().equals(hallCode);
        data.addProperty("code", 0);
        data.addProperty("success", own);
        data.addProperty("title", own ? "签到成功" : "签到失败");
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        data.addProperty("content", own ? "签到时间 " + time : "非本馆签到码");
        if (own) {
            JsonObject signIn = new JsonObject();
            signIn.add("operatorId", request.operator.get("id"));
            signIn.addProperty("time", time);
            signIn.add("latitude", request.body.get("latitude"));
            signIn.add("longitude", request.body.get("longitude"));
            state.getAsJsonArray("signIns").add(signIn);
        }
        return success(data);
    }

    /**
     * An ink screen's login code: scanning (4) or confirming (1) it sets the screen to the
     * operator's library while the code is new, or confirms a scanned one; leaving the scan (2)
     * closes it. Answers the code's status after the call (3 for a code that does not exist).
     */
    private JsonObject loginCodeStatus(Request request) {
        if (request.operator == null) {
            return failure(500, 1006, "登录超时");
        }
        JsonObject code = find("loginCodes", "code", request.param("code"));
        if (code == null) {
            return value(3);
        }
        int from = code.get("status").getAsInt();
        int to = Integer.parseInt(request.param("status"));
        if (from == 0 || (from == 4 && to != 4)) {
            code.addProperty("status", to);
            if (to != 2) {
                code.add("hallCode", request.operator.get("hallCode"));
            }
        }
        return value(code.get("status").getAsInt());
    }

    /* ---------------------------------- statistics ---------------------------------- */

    private static String today() {
        return java.time.LocalDate.now().toString();
    }

    /** Adds a taking (operation 3 fine, 4 compensation, 5 deposit, 6 deposit refund) to the reader's library's takings. */
    private void taking(Request request, JsonObject reader, int operation, double amount) {
        JsonObject taking = new JsonObject();
        taking.add("hallCode", reader.get("hallCode"));
        taking.addProperty("operOrder", String.format("SK%04d", next("taking")));
        taking.addProperty("operDate", today());
        taking.addProperty("operation", String.valueOf(operation));
        taking.addProperty("deposit", amount);
        carded(taking, reader);
        taking.add("idcard", reader.get("idCard"));
        taking.add("userName", request.operator == null ? null : request.operator.get("userName"));
        taking.add("operCode", request.operator == null ? null : request.operator.get("id"));
        state.getAsJsonArray("takings").add(taking);
    }

    /** One page of the rows the query picks, with their count and the sum of their amounts. */
    private JsonObject tally(Request request, List<JsonObject> rows, String hallKey, String timeKey, String amountKey) {
        List<JsonObject> picked = query(request, rows, hallKey, timeKey);
        double sum = 0;
        for (JsonObject row : picked) {
            sum += row.get(amountKey).getAsDouble();
        }
        JsonObject data = page(request, picked);
        data.addProperty("totalSumPrice", sum);
        return success(data);
    }

    /** Copies of the records, each with the name of its storeroom. */
    private List<JsonObject> withRooms(List<JsonObject> records) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : records) {
            JsonObject row = record.deepCopy();
            for (JsonObject room : rows("storerooms")) {
                if (record.has("storeroom") && room.get("hallCode").equals(record.get("belongLibraryHallCode"))
                        && room.get("storeroom").getAsString().equals(record.get("storeroom").getAsString())) {
                    row.add("storeroomName", room.get("descName"));
                    row.add("storeRoomName", room.get("descName"));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** The books taken into the collection, with their kind and cataloguer. */
    private List<JsonObject> accessions() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject book : withRooms(rows("books"))) {
            if (book.has("catalogueDate")) {
                JsonObject kind = new JsonObject();
                kind.addProperty("bookType", book.has("bookNumberType") && book.get("bookNumberType").getAsInt() == 2 ? "中文期刊" : "中文图书");
                book.add("bookNumberType", kind);
                rows.add(book);
            }
        }
        return rows;
    }

    /** The books of the collection, on the shelf or lent. */
    private List<JsonObject> holdings() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject book : withRooms(rows("books"))) {
            if ("in".equals(book.get("state").getAsString())) {
                book.addProperty("bookstatus", book.get("readerId").isJsonNull() ? "在馆" : "借出");
                rows.add(book);
            }
        }
        return rows;
    }

    /** The weeded books, each with the operator who weeded it. */
    private List<JsonObject> weeded() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject book : withRooms(rows("books"))) {
            if ("damaged".equals(book.get("state").getAsString())) {
                book.add("userName", book.get("damageUserName"));
                rows.add(book);
            }
        }
        return rows;
    }

    private JsonObject readerStatistics(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reader : rows("readers")) {
            JsonObject row = carded(reader.deepCopy(), reader);
            String id = reader.get("id").getAsString();
            row.add("readerIdCard", reader.get("idCard"));
            row.addProperty("genderStr", (reader.get("idCard").getAsString().charAt(16) - '0') % 2 == 1 ? "男" : "女");
            row.addProperty("borrowerCount", borrowed(id).size());
            double owed = 0;
            for (JsonObject penalty : penalties(id)) {
                owed += penalty.get("penalty").getAsDouble();
            }
            row.addProperty("owePenaltySum", owed);
            row.addProperty("createTime", day(reader.get("createTime")));
            if (!row.has("isServiceReader")) {
                row.addProperty("isServiceReader", 0);
            }
            if (reader.has("collegeName")) {
                row.addProperty("classMessage", reader.get("collegeName").getAsString() + reader.get("specialtyName").getAsString()
                        + reader.get("gradeClassName").getAsString());
            }
            rows.add(row);
        }
        JsonObject answer = tally(request, rows, "hallCode", "createTime", "balance");
        double owed = 0;
        for (JsonObject row : query(request, rows, "hallCode", "createTime")) {
            owed += row.get("owePenaltySum").getAsDouble();
        }
        answer.getAsJsonObject("data").addProperty("totalPenalty", owed);
        return answer;
    }

    /** The library's inter-library orders, each seen from the library: outflow or inflow. */
    private List<JsonObject> circulateOrders(String hallCode) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : rows("circulates")) {
            boolean out = order.get("outHallCode").getAsString().equals(hallCode);
            if (out || order.get("inHallCode").getAsString().equals(hallCode)) {
                JsonObject row = new JsonObject();
                double price = 0;
                for (JsonElement id : order.getAsJsonArray("books")) {
                    price += find("books", "id", id.getAsString()).get("price").getAsDouble();
                }
                row.add("circulateId", order.get("id"));
                row.add("circulateCode", order.get("code"));
                row.addProperty("hallCode", hallCode);
                row.add("customerHallCode", order.get(out ? "inHallCode" : "outHallCode"));
                row.add("name", order.get(out ? "inLibraryName" : "outLibraryName"));
                row.addProperty("bookNumber", String.valueOf(order.getAsJsonArray("books").size()));
                row.addProperty("price", price);
                row.addProperty("out", out ? "流出" : "流入");
                row.addProperty("isOut", out ? 1 : 0);
                row.add("operUserName", order.get("outOperUserName"));
                row.add("outUserName", order.get("outOperUserName"));
                row.add("contactPerson", order.get("inLibraryConPerson"));
                row.add("inUserName", order.get("auditContactName"));
                row.addProperty("isReturn", 0);
                row.add("flowDate", order.get("outDate"));
                row.add("status", order.get("status"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The books of the library's sent and signed inter-library orders, each with its order. */
    private List<JsonObject> circulatingBooks(String hallCode) {
        String[] states = {"未发送", "已发送", "已签收"};
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : circulateOrders(hallCode)) {
            int status = order.get("status").getAsInt();
            if (status == 0) {
                continue;
            }
            for (JsonElement id : find("circulates", "id", order.get("circulateId").getAsString()).getAsJsonArray("books")) {
                JsonObject row = order.deepCopy();
                for (Map.Entry<String, JsonElement> field : find("books", "id", id.getAsString()).entrySet()) {
                    row.add(field.getKey(), field.getValue());
                }
                row.addProperty("bookNumber", "1");
                row.addProperty("circulateStatusStr", states[status]);
                // Sent, the book is still counted at the sending library; signed, at the receiving one.
                boolean out = order.get("isOut").getAsInt() == 1;
                row.addProperty("circulateHallCode", (status == 2) == out ? order.get("customerHallCode").getAsString() : hallCode);
                row.add("circulateDate", order.get("flowDate"));
                row.add("direction", order.get("isOut"));
                row.addProperty("bookNumberTypeName", "中文图书");
                rows.add(row);
            }
        }
        return rows;
    }

    /** One page of the circulation rows the query picks, with the totals of outflow and inflow. */
    private JsonObject circulation(Request request, List<JsonObject> rows) {
        List<JsonObject> picked = query(request, rows, "hallCode", "flowDate");
        JsonObject aggregation = new JsonObject();
        double outMoney = 0;
        double inMoney = 0;
        int outBooks = 0;
        int inBooks = 0;
        for (JsonObject row : picked) {
            boolean out = row.get("isOut").getAsInt() == 1;
            outBooks += out ? row.get("bookNumber").getAsInt() : 0;
            inBooks += out ? 0 : row.get("bookNumber").getAsInt();
            outMoney += out ? row.get("price").getAsDouble() : 0;
            inMoney += out ? 0 : row.get("price").getAsDouble();
        }
        aggregation.addProperty("totalCount", picked.size());
        aggregation.addProperty("circulateOutTotalNum", outBooks);
        aggregation.addProperty("circulateOutTotalMoney", outMoney);
        aggregation.addProperty("circulateInTotalNum", inBooks);
        aggregation.addProperty("circulateInTotalMoney", inMoney);
        aggregation.addProperty("circulateTotalMoney", outMoney + inMoney);
        JsonObject data = page(request, picked);
        data.add("aggregation", aggregation);
        data.addProperty("totalSumPrice", outMoney + inMoney);
        return success(data);
    }

    /* ------------------------------ statistics choices ------------------------------ */

    /** A choice of a pick list: the query key it sets, its value and its name. */
    private static JsonObject choice(String key, String value, String desc) {
        JsonObject choice = new JsonObject();
        choice.addProperty("name", key);
        choice.addProperty("value", value);
        choice.addProperty("desc", desc);
        return choice;
    }

    private static JsonObject choices(List<JsonObject> choices) {
        JsonObject data = new JsonObject();
        data.add("list", new Gson().toJsonTree(choices));
        return success(data);
    }

    /** The different values of the key among the rows that match the query's other keys. */
    private JsonObject distinctChoices(String key, List<JsonObject> rows) {
        java.util.Set<String> values = new java.util.TreeSet<>();
        for (JsonObject row : rows) {
            if (row.has(key) && !row.get(key).isJsonNull()) {
                values.add(row.get(key).getAsString());
            }
        }
        List<JsonObject> choices = new ArrayList<>();
        for (String value : values) {
            choices.add(choice(key, value, value));
        }
        return choices(choices);
    }

    /** The readers of the operator's library, of the college and speciality when they are asked for. */
    private List<JsonObject> ownReaders(Request request) {
        List<JsonObject> readers = new ArrayList<>();
        for (JsonObject reader : rows("readers")) {
            boolean match = request.operator != null && reader.get("hallCode").equals(request.operator.get("hallCode"));
            for (String key : new String[]{"collegeName", "specialtyName"}) {
                if (request.param(key) != null) {
                    match &= reader.has(key) && reader.get(key).getAsString().equals(request.param(key));
                }
            }
            if (match) {
                readers.add(reader);
            }
        }
        return readers;
    }

    /** The operators of the library, under the key asked for, each by its user name or, unless asked, its id. */
    private JsonObject operatorChoices(Request request) {
        String key = request.param("name") == null || request.param("name").isEmpty() ? "userName" : request.param("name");
        List<JsonObject> choices = new ArrayList<>();
        for (JsonObject operator : rows("operators")) {
            if (operator.get("hallCode").getAsString().equals(request.param("hallCode"))) {
                String name = operator.get("userName").getAsString();
                choices.add(choice(key, "1".equals(request.param("valueEqualDesc")) ? name : operator.get("id").getAsString(), name));
            }
        }
        return choices(choices);
    }

    /** The library and its branch libraries. */
    private JsonObject libraryChoices(Request request) {
        List<JsonObject> choices = new ArrayList<>();
        for (JsonObject library : rows("libraries")) {
            String hallCode = library.get("hallCode").getAsString();
            if (hallCode.equals(request.param("hallCode"))
                    || (library.has("parentHallCode") && library.get("parentHallCode").getAsString().equals(request.param("hallCode")))) {
                choices.add(choice("hallCode", hallCode, library.get("name").getAsString()));
            }
        }
        return choices(choices);
    }

    /* ------------------------------ catalogue settings ------------------------------ */

    /** Sets the library's label direction, code type and shelf-number memory by their index. */
    private JsonObject saveCatalogueSetting(Request request) {
        JsonObject library = find("libraries", "hallCode", request.param("hallCode"));
        if (library == null) {
            return failure(500, 1001, "图书馆不存在");
        }
        for (String key : new String[]{"labelDir", "codeType", "needRemeber"}) {
            JsonObject option = new JsonObject();
            option.addProperty("index", Integer.parseInt(request.param(key)));
            library.add(key, option);
        }
        return success(new JsonObject());
    }

    /** The batch library's books on the shelf that no order of the batch has counted. */
    private List<JsonObject> missingBooks(JsonObject batch) {
        List<JsonObject> missing = new ArrayList<>();
        for (JsonObject book : rows("books")) {
            boolean counted = false;
            for (JsonObject check : rows("checks")) {
                counted |= check.get("batchId").equals(batch.get("id")) && check.get("bookId").equals(book.get("id"));
            }
            if (!counted && book.get("belongLibraryHallCode").equals(batch.get("hallCode"))
                    && book.get("readerId").isJsonNull() && "in".equals(book.get("state").getAsString())) {
                JsonObject row = book.deepCopy();
                row.add("fullProperTitle", book.get("properTitle"));
                missing.add(row);
            }
        }
        return missing;
    }

    private JsonObject notCheckedBooks(Request request) {
        JsonObject batch = find("batches", "id", request.param("checkBookBatchId"));
        if (batch == null) {
            return failure(500, 4005, "盘点批次已失效");
        }
        List<JsonObject> missing = missingBooks(batch);
        double price = 0;
        for (JsonObject book : missing) {
            price += book.get("price").getAsDouble();
        }
        JsonObject data = page(request, missing);
        JsonObject aggregation = new JsonObject();
        aggregation.addProperty("totalCount", missing.size());
        aggregation.addProperty("totalPrice", price);
        data.add("aggregation", aggregation);
        data.addProperty("totalSumPrice", price);
        return success(data);
    }

    /** The regions whose key has the value, for the region picker. */
    private JsonObject regions(String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonObject region : rows("regions")) {
            if (region.has(key) && region.get(key).getAsString().equals(value)) {
                list.add(region);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return success(data);
    }
}
