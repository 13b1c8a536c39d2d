// Stand-in for the Sift fraud-scoring SDK (com.siftscience:sift-android): nothing is sent; the user
// id is only kept.
package siftscience.android;

public class Sift {
    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
