/*
 * Defines the two-way conversion between a data entity type T and a domain model type R. List
 * conversion is built on top of the single-item methods that subclasses implement.
 */
package com.elrania.android.net.entity.mapper;

import java.util.ArrayList;

/**
 * Base class that maps data entities to domain models and back.
 */
abstract class Mapper<T, R> {

    abstract public T mapToDataEntity(R domainModel);

    abstract public R mapToDomainModel(T dataEntity);

    /**
     * A null list gives an empty list. Any item the subclass maps to null is skipped, so the
     * result can be shorter than the input: three entities with one mapping to null give two
     * models.
     */
    public ArrayList<R> mapToDomainModelList(ArrayList<T> dataEntities) {
        ArrayList<R> domainModels = new ArrayList<>();
        if (dataEntities != null) {
            for (T dataEntity : dataEntities) {
                R domainModel = mapToDomainModel(dataEntity);
                if (domainModel != null) {
                    domainModels.add(domainModel);
                }
            }
        }
        return domainModels;
    }

    public ArrayList<T> mapToDataEntityList(ArrayList<R> domainModels) {
        ArrayList<T> dataEntities = new ArrayList<>();
        if (domainModels != null) {
            for (R domainModel : domainModels) {
                T dataEntity = mapToDataEntity(domainModel);
                if (dataEntity != null) {
                    dataEntities.add(dataEntity);
                }
            }
        }
        return dataEntities;
    }

}
