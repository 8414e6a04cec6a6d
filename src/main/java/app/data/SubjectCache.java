/*
 * Caches the subject list from the latest parsed server response in one shared instance.
 * parseResponse fills or clears that list, and getSubjects hands it out.
 */
package app.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvinor.mtdesign.http.model.response.ISubjectRes;
import com.lanvinor.mtdesign.http.model.response.ISubjectRes.ISubjectMode.Subject;

import java.util.ArrayList;

public class SubjectCache {

    private String tag = "SubjectEntity";
    private ArrayList<Subject> subjects = new ArrayList<Subject>();

    public ArrayList<Subject> getSubjects() {
        return subjects;
    }

    private static class SingletonHolder {
        static final SubjectCache instance = new SubjectCache();
    }

    private SubjectCache() {
        super();
    }

    public static SubjectCache getInstance() {
        return SingletonHolder.instance;
    }

    public ISubjectRes parseResponse(String responseMessage) {
        ISubjectRes res = null;
        if (responseMessage != null && responseMessage.length() != 0) {
            try {
                // Only fields marked with Gson's @Expose are read from the JSON.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                res = gson.fromJson(responseMessage, ISubjectRes.class);

                if (res != null && res.isSuccess() &&
                        res.Value != null && res.Value.List != null) {
                    // add to cache entity
                    subjects = res.Value.List;
                } else {
                    subjects.clear();
                }
            } catch (Exception ex) {
                // A malformed message clears the cache.
                subjects.clear();
            }
        } else {
            subjects.clear();
        }
        // Null for empty input or when Gson throws. A parsed response that reports failure is
        // still returned, with the cache cleared.
        return res;
    }
}
