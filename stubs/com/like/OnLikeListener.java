// Stand-in for the LikeButton library's com.like.OnLikeListener (not served): the two callbacks the
// app overrides.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
