// Stand-in for the forum's servers: the share-circle paths of host 3 (feed, topics, likes, comments, uploads, posts).
package forumserver;

class CircleRoutes {
    static void register(final ForumServer s) {
    }
}
