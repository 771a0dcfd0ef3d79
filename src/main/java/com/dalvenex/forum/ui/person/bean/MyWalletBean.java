/*
 * Serializable holder for wallet data: a total credit amount and the credit rules as strings, one
 * GetCredits entry with a name and a URL, and a list of UserCredits pairs. It has only getters and
 * setters and does no validation or parsing.
 */
package com.dalvenex.forum.ui.person.bean;

import java.io.Serializable;
import java.util.List;

public class MyWalletBean implements Serializable {

    /**
     * The total is kept as a string, so callers that need arithmetic must parse it themselves.
     */
    private String total_credits;
    private String credits_rule;
    private GetCredits get_credits;
    private List<UserCredits> user_credits;

    public String getTotal_credits() {
        return total_credits;
    }

    public void setTotal_credits(String total_credits) {
        this.total_credits = total_credits;
    }

    public String getCredits_rule() {
        return credits_rule;
    }

    public void setCredits_rule(String credits_rule) {
        this.credits_rule = credits_rule;
    }

    public GetCredits getGet_credits() {
        return get_credits;
    }

    public void setGet_credits(GetCredits get_credits) {
        this.get_credits = get_credits;
    }

    public List<UserCredits> getUser_credits() {
        return user_credits;
    }

    public void setUser_credits(List<UserCredits> user_credits) {
        this.user_credits = user_credits;
    }

    /**
     * GetCredits and UserCredits are non-static inner classes. Each instance keeps a reference to
     * an enclosing MyWalletBean, and Java serialization writes that enclosing object along with
     * it.
     */
    public class GetCredits implements Serializable {
        private String get_credits_name;
        private String url;

        public String getGet_credits_name() {
            return get_credits_name;
        }

        public void setGet_credits_name(String get_credits_name) {
            this.get_credits_name = get_credits_name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Each entry pairs a display name with a value, both held as text.
     */
    public class UserCredits  implements Serializable {
        private String value;
        private String name;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
