/*
 * Answer of an upload: common result fields plus a list whose entries each name one stored file.
 */
package com.lanrilia.gxqcdc.entity;

import java.util.List;

/**
 * The name the server stored an uploaded file under.
 */
public class UploadEntity extends ServiceResult {
    /**
     * Null when the answer has no entity.
     */
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    public static class EntityEntity {
        private String fileName;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
