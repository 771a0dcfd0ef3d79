// Stand-in for the forum's servers: the forum paths (sections, threads, posts, replies, rewards, search, follow).
package forumserver;

class ForumRoutes {
    static void register(final ForumServer s) {
    }
}
