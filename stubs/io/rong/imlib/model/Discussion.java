// Stand-in for RongCloud IM's Discussion (io.rong.imlib.model): a group chat with a name and member ids.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {
    private final String id;
    private final String name;
    private final String creatorId;
    private final ArrayList<String> memberIdList;

    public Discussion(String id, String name, String creatorId, List<String> memberIdList) {
        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        this.memberIdList = new ArrayList<String>(memberIdList);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    /** An ArrayList: the app casts it to one. */
    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
