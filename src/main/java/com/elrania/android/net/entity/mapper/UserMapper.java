/*
 * Reads users from their entity into the User domain model. The opposite direction throws, so
 * mapToDataEntityList fails on any non-empty list.
 */
package com.elrania.android.net.entity.mapper;

import com.elrania.android.model.User;
import com.elrania.android.net.entity.UserEntity;

public class UserMapper extends Mapper<UserEntity, User> {

    @Override
    public UserEntity mapToDataEntity(User user) {
        throw new UnsupportedOperationException("Cannot map from domain to data model for this object.");
    }

    @Override
    public User mapToDomainModel(UserEntity userEntity) {
        // A null entity maps to null, which mapToDomainModelList skips.
        if (userEntity == null) {
            return null;
        }
        User user = new User(userEntity.getId());
        user.setFirstName(userEntity.getFirstName());
        user.setLastName(userEntity.getLastName());
        user.setDisplayName(userEntity.getDisplayName());
        user.setAccountType(userEntity.getAccountType());
        user.setEmail(userEntity.getEmail());
        user.setOneSignalId(userEntity.getOneSignalId());
        user.setBanned(userEntity.getIsBanned());
        return user;
    }

}
