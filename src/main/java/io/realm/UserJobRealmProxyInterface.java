/*
 * Accessors on UserJob that copy and update call through casts, covering id, indexId, name,
 * isSelected.
 */
package io.realm;

public interface UserJobRealmProxyInterface {
    public int getId();
    public void setName(String name);
    public int getIndexId();
    public String getName();
    public void setIndexId(int indexId);
    public int getIsSelected();
    public void setIsSelected(int isSelected);
}
