/*
 * Holds shared JDBC URL prefixes, a table name and three parameterized SQL queries. Each query
 * selects the same eleven columns from the party cross-reference table, inner-joined to the postal
 * address table on the address id. The queries differ only in the column that their single ?
 * placeholder filters on, so callers bind exactly one value.
 */
package com.test.utils;

public class MyAppConstants {

	/**
	 * Ends with a slash, so a database name can follow it directly.
	 */
	public static String DEVHOST = "jdbc:mysql://172.20.2.51/";
	public static String PRODHOST = "jdbc:mysql://172.20.2.51/";

	public static String TBL_MDM_SOURCE_PARTY_XREF2 = "MDM_SOURCE_PARTY_XREF2";

	/**
	 * Matches the source organization exactly, since the filter uses = rather than LIKE.
	 */
	public static String SRC_PARTY_NAME_SEARCH_STR = "SELECT x_xrefid, x_mdm_party_id, x_source_organization, x_organization, x_srce_sys_id, x_srce_party_id, "
			+ "x_address_line_1, x_city_name, x_state_or_province_code, x_postal_zip_code, x_country_iso_3char_code "
			+ " FROM ([ArubaParty_MASTER].[dbo].[MDM_SOURCE_PARTY_XREF2] AS a "
			+ " INNER JOIN [ArubaParty_MASTER].[dbo].[POSTAL_ADDRESS] AS p "
			+ "ON (a.x_mdm_address_id = p.x_address_id)) "
			+ " where x_source_organization = ?";
	
	/**
	 * Filters on the master organization column instead of the source one.
	 */
	public static String MDM_PARTY_NAME_SEARCH_STR = "SELECT x_xrefid, x_mdm_party_id, x_source_organization, x_organization, x_srce_sys_id, x_srce_party_id, "
			+ "x_address_line_1, x_city_name, x_state_or_province_code, x_postal_zip_code, x_country_iso_3char_code "
			+ " FROM ([ArubaParty_MASTER].[dbo].[MDM_SOURCE_PARTY_XREF2] AS a "
			+ " INNER JOIN [ArubaParty_MASTER].[dbo].[POSTAL_ADDRESS] AS p "
			+ "ON (a.x_mdm_address_id = p.x_address_id)) "
			+ " where x_organization = ?";
	
	/**
	 * Filters on the source system id.
	 */
	public static String SRC_SYSTEM_NAME_SEARCH_STR = "SELECT x_xrefid, x_mdm_party_id, x_source_organization, x_organization, x_srce_sys_id, x_srce_party_id, "
			+ "x_address_line_1, x_city_name, x_state_or_province_code, x_postal_zip_code, x_country_iso_3char_code "
			+ " FROM ([ArubaParty_MASTER].[dbo].[MDM_SOURCE_PARTY_XREF2] AS a "
			+ " INNER JOIN [ArubaParty_MASTER].[dbo].[POSTAL_ADDRESS] AS p "
			+ "ON (a.x_mdm_address_id = p.x_address_id)) "
			+ " where x_srce_sys_id = ?";
}
