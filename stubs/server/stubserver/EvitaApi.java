/*
 * Part of the stand-in server (see StubServer.java): Tele E Vita, the daily quiz tests and their
 * questions, the timed exams with their questions, and the exam results with their ranking.
 * An exam row holds START_IN and END_IN, its times in minutes after the store was loaded (the
 * first call that reads the exams notes that moment as LOADED_AT, so a fresh store always has an
 * exam running); EXAM_DATE, START_TIME, END_TIME, STATUS, ESTATUS and RSTIME are worked out from
 * those and the clock.
 */
package stubserver;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class EvitaApi {

    static void register(StubServer server) {
        final Store store = server.store;

        server.on("GET", "GetTest", call -> {
            // The app always sends keyword=None: every test, the newest first.
            List<JSONObject> tests = newestFirst(store.table("tests"), "TEST_ID");
            List<JSONObject> rows = new ArrayList<>();
            int start = call.number("start", 1);
            for (JSONObject test : Reply.page(tests, start, call.number("end", 10))) {
                rows.add(new JSONObject().put("Row", String.valueOf(start + rows.size()))
                        .put("TEST_ID", test.getString("TEST_ID")).put("TEST_TITLE", test.getString("TEST_TITLE"))
                        .put("NUMBER_OF_QUESTION", String.valueOf(store.where("testQuestions", "TEST_ID", test.getString("TEST_ID")).size()))
                        .put("TEST_DATE", test.getString("TEST_DATE")));
            }
            return Reply.list(rows, "No tests found");
        });
        server.on("GET", "GetTestQuetions", call ->
                Reply.list(numbered(store.where("testQuestions", "TEST_ID", call.q("TEST_ID"))), "No questions found"));

        server.on("GET", "GetExam", call -> {
            String examId = call.q("EXAM_ID");
            if (!examId.isEmpty() && !examId.equals("0")) {
                return Reply.list(numbered(store.where("examQuestions", "EXAM_ID", examId)), "No questions found");
            }
            for (JSONObject exam : store.table("exams")) {
                times(exam);
            }
            List<JSONObject> exams = newestFirst(store.table("exams"), "START_AT");
            List<JSONObject> rows = new ArrayList<>();
            if (examId.equals("0") && call.q("STATUS").equals("Yes")) {
                // Today's exam: the first to start of those not over yet, else the last to end.
                long now = System.currentTimeMillis();
                JSONObject today = null;
                for (JSONObject exam : exams) {
                    boolean open = exam.getLong("END_AT") > now;
                    boolean todayOpen = today != null && today.getLong("END_AT") > now;
                    if (today == null || open && (!todayOpen || exam.getLong("START_AT") < today.getLong("START_AT"))
                            || !open && !todayOpen && exam.getLong("END_AT") > today.getLong("END_AT")) {
                        today = exam;
                    }
                }
                if (today != null) {
                    rows.add(exam(store, today, call.q("USER_ID")));
                }
            } else {
                for (JSONObject exam : exams) {
                    rows.add(exam(store, exam, call.q("USER_ID")));
                }
            }
            return Reply.list(numbered(rows), "No exam found");
        });

        server.on("POST", "ExamResult", call -> {
            if (store.find("users", "USER_MASTER_ID", call.b("USER_ID")) == null) {
                return Reply.fail("User not found");
            }
            if (store.find("exams", "EXAM_ID", call.b("EXAM_ID")) == null) {
                return Reply.fail("Exam not found");
            }
            if (result(store, call.b("USER_ID"), call.b("EXAM_ID")) != null) {
                return Reply.fail("You have already submitted this exam");
            }
            JSONObject result = new JSONObject().put("ERESULT_ID", store.nextId("examResults", "ERESULT_ID"));
            for (String key : new String[]{"USER_ID", "EXAM_ID", "MARKS", "STATUS", "TIME_TO_FINISH", "EQ_ID", "ANSWER"}) {
                result.put(key, call.b(key));
            }
            store.table("examResults").add(result);
            return Reply.ok("Exam submitted successfully");
        });
        server.on("GET", "ExamResult", call -> {
            List<JSONObject> results = store.where("examResults", "EXAM_ID", call.q("EXAM_ID"));
            results.sort((a, b) -> a.optInt("MARKS") != b.optInt("MARKS") ? b.optInt("MARKS") - a.optInt("MARKS")
                    : Long.compare(seconds(a.optString("TIME_TO_FINISH")), seconds(b.optString("TIME_TO_FINISH"))));
            List<JSONObject> ranking = new ArrayList<>();
            for (int i = 0; i < results.size(); i++) {
                JSONObject result = results.get(i);
                JSONObject user = store.find("users", "USER_MASTER_ID", result.getString("USER_ID"));
                boolean tie = i > 0 && result.optInt("MARKS") == results.get(i - 1).optInt("MARKS")
                        && seconds(result.optString("TIME_TO_FINISH")) == seconds(results.get(i - 1).optString("TIME_TO_FINISH"));
                ranking.add(new JSONObject().put("FULL_NAME", user == null ? "" : user.getString("FULL_NAME"))
                        .put("USER_ID", result.getString("USER_ID")).put("MARKS", result.getString("MARKS"))
                        .put("STATUS", result.getString("STATUS")).put("TIME_TO_FINISH", result.getString("TIME_TO_FINISH"))
                        .put("therank", tie ? ranking.get(i - 1).getString("therank") : String.valueOf(i + 1)));
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : ranking) {
                // Without EXTRA=1 only the asking user's own result.
                if (call.q("EXTRA").equals("1") || row.getString("USER_ID").equals(call.q("USER_ID"))) {
                    rows.add(row);
                }
            }
            return Reply.list(rows, "No result found");
        });
    }

    /** An exam as the app reads it, with its status worked out for this user and this moment. */
    private static JSONObject exam(Store store, JSONObject exam, String userId) throws Exception {
        long now = System.currentTimeMillis();
        Date start = new Date(exam.getLong("START_AT"));
        Date end = new Date(exam.getLong("END_AT"));
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a");
        String status = now >= end.getTime() ? "No"
                : day.parse(day.format(start)).after(day.parse(day.format(new Date(now)))) ? "Coming" : "Yes";
        long minutes = (start.getTime() - now + 59999) / 60000;
        JSONObject row = new JSONObject();
        for (String key : new String[]{"EXAM_ID", "EXAM_TYPE", "EXAM_TIME", "DESCRIPTION", "TERM_AND_CONDICTION", "NOTE"}) {
            row.put(key, exam.getString(key));
        }
        return row.put("EXAM_DATE", day.format(start))
                .put("NUMBER_OF_QUESTION", String.valueOf(store.where("examQuestions", "EXAM_ID", exam.getString("EXAM_ID")).size()))
                .put("START_TIME", time.format(start)).put("END_TIME", time.format(end)).put("STATUS", status)
                .put("ESTATUS", result(store, userId, exam.getString("EXAM_ID")) == null ? "No" : "Yes")
                .put("RSTIME", minutes <= 0 ? "00" : minutes / 60 + ":" + minutes % 60);
    }

    /** Works out an exam's START_AT and END_AT from its START_IN and END_IN minutes after loading. */
    private static void times(JSONObject exam) throws Exception {
        if (!exam.has("LOADED_AT")) {
            Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            exam.put("LOADED_AT", now.getTimeInMillis());
        }
        exam.put("START_AT", exam.getLong("LOADED_AT") + exam.getLong("START_IN") * 60000)
                .put("END_AT", exam.getLong("LOADED_AT") + exam.getLong("END_IN") * 60000);
    }

    private static JSONObject result(Store store, String userId, String examId) {
        for (JSONObject result : store.where("examResults", "EXAM_ID", examId)) {
            if (result.optString("USER_ID").equals(userId)) {
                return result;
            }
        }
        return null;
    }

    /** "h:m:s" as seconds; a missing time counts as the slowest. */
    private static long seconds(String time) {
        long seconds = 0;
        try {
            for (String part : time.split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
            return seconds;
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /** The rows ordered by a number key, the largest first. */
    private static List<JSONObject> newestFirst(List<JSONObject> rows, String key) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
        return sorted;
    }

    /** Copies of the rows, each with its 1-based "Row". */
    private static List<JSONObject> numbered(List<JSONObject> rows) throws Exception {
        List<JSONObject> numbered = new ArrayList<>();
        for (JSONObject row : rows) {
            numbered.add(new JSONObject(row.toString()).put("Row", String.valueOf(numbered.size() + 1)));
        }
        return numbered;
    }
}
