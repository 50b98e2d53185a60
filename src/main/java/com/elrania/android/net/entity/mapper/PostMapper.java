/*
 * Converts listings between the Post domain model and the PostEntity, copying dates, creator,
 * pricing flags, title, location, thumbnail, post type and country code field by field. The two
 * directions are not symmetric: photo URLs only flow from entity to domain, and the domain side
 * supplies location through getLocationArray.
 */
package com.elrania.android.net.entity.mapper;

import com.elrania.android.model.Post;
import com.elrania.android.net.entity.PostEntity;

public class PostMapper extends Mapper<PostEntity, Post> {

    @Override
    public PostEntity mapToDataEntity(Post post) {
        if (post == null) {
            return null;
        }
        PostEntity entity = new PostEntity(post.getId());

        entity.setCreationDate(post.getCreationDate());
        entity.setLastBumpDate(post.getLastBumpDate());
        entity.setCreatorName(post.getCreatorName());
        entity.setCreatorUID(post.getCreatorUID());

        entity.setDescription(post.getDescription());
        entity.setPrice(post.getPrice());
        // The boolean accessors are named differently on each side: offersShipping maps to
        // shipping and allowsTrades maps to trades.
        entity.setShipping(post.offersShipping());
        entity.setTrades(post.allowsTrades());
        entity.setSold(post.isSold());

        entity.setTitle(post.getTitle());
        entity.setLocation(post.getLocationArray());
        entity.setThumbnailImageURL(post.getThumbnailPhotoUrl());
        entity.setPostType(post.getPostType());
        entity.setPostCountryCode(post.getPostCountryCode());
        return entity;
    }

    @Override
    public Post mapToDomainModel(PostEntity postEntity) {
        if (postEntity == null) {
            return null;
        }
        // An entity without a creator UID maps to null, so mapToDomainModelList silently drops it.
        String creatorUID = postEntity.getCreatorUID();
        if (creatorUID == null) {
            return null;
        }
        // Only the ID is fixed by the constructor; every other field is set afterwards.
        Post post = new Post(postEntity.getId());

        post.setTitle(postEntity.getTitle());
        post.setCreationDate(postEntity.getCreationDate());
        post.setLastBumpDate(postEntity.getLastBumpDate());
        post.setCreatorName(postEntity.getCreatorName());
        post.setCreatorUID(creatorUID);
        post.setDescription(postEntity.getDescription());
        post.setLocation(postEntity.getLocation());
        post.setPhotosURL(postEntity.getPhotosURL());
        post.setPrice(postEntity.getPrice());

        post.setOffersShipping(postEntity.isShipping());
        post.setSold(postEntity.isSold());
        post.setPostType(postEntity.getPostType());
        post.setAllowsTrades(postEntity.getTrades());

        post.setThumbnailPhotoUrl(postEntity.getThumbnailImageURL());
        post.setPostCountryCode(postEntity.getPostCountryCode());

        return post;
    }

}
