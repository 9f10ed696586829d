/*
 * Sprinkles model for one row of the SearchHistory table, holding the chosen suggestion and its
 * coordinates as JSON text plus the save time in milliseconds.
 */
package com.landevex.business.search;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.PrimaryKey;
import se.emilsjolander.sprinkles.annotations.Table;

@SuppressWarnings("UnusedDeclaration")
@Table("SearchHistory")
public class SearchHistoryModel extends Model {
    @Column("suggestion_info")
    @PrimaryKey
    public String suggestionInfo;

    @Column("latlng")
    public String latLng;

    @Column("create_time")
    public long createTime;
}
