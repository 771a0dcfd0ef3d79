// Stand-in for the forum's servers: the personal-centre paths (my pages, binding, nearby, follows, feedback).
package forumserver;

class PersonRoutes {
    static void register(final ForumServer s) {
    }
}
