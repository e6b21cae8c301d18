-- Stand-in for the ArubaParty_MASTER database on SQL Server, run by the stub SQLServerDriver into
-- H2 (MSSQLServer mode): the two tables the searches read, a few rows, the login and updateProcedure.

CREATE SCHEMA dbo;

CREATE TABLE dbo.POSTAL_ADDRESS (
	x_address_id NUMERIC(19) PRIMARY KEY,
	x_address_line_1 VARCHAR(100),
	x_city_name VARCHAR(50),
	x_state_or_province_code VARCHAR(10),
	x_postal_zip_code VARCHAR(10),
	x_country_iso_3char_code VARCHAR(3)
);

CREATE TABLE dbo.MDM_SOURCE_PARTY_XREF2 (
	x_xrefid NUMERIC(19) PRIMARY KEY,
	x_mdm_party_id NUMERIC(19),
	x_source_organization VARCHAR(100),
	x_organization VARCHAR(100),
	x_srce_sys_id VARCHAR(20),
	x_srce_party_id VARCHAR(20),
	x_mdm_address_id NUMERIC(19) REFERENCES dbo.POSTAL_ADDRESS (x_address_id)
);

INSERT INTO dbo.POSTAL_ADDRESS VALUES
	(1, '3333 Scott Blvd', 'Santa Clara', 'CA', '95054', 'USA'),
	(2, '12 Market Street', 'Springfield', 'IL', '62701', 'USA'),
	(3, '1 Canal Road', 'Leeds', 'WYK', 'LS1 4AP', 'GBR'),
	(4, '400 Main Street', 'Austin', 'TX', '73301', 'USA');

INSERT INTO dbo.MDM_SOURCE_PARTY_XREF2 VALUES
	(1, 1001, 'Acme Corp', 'ACME CORPORATION', 'SFDC', 'SF-0001', 1),
	(2, 1001, 'Acme Corporation', 'ACME CORPORATION', 'SAP', 'SAP-0001', 1),
	(3, 1002, 'Globex', 'GLOBEX INC', 'SFDC', 'SF-0002', 2),
	(4, 1003, 'Globex', 'GLOBEX UK LTD', 'SAP', 'SAP-0002', 3),
	(5, 1004, 'Initech', 'INITECH', 'SAP', 'SAP-0003', 4);

-- The login of the stand-in.
CREATE USER mdm_user PASSWORD 'mdm_password' ADMIN;

-- Sets the MDM party name of the rows of one MDM party that come from one source party.
CREATE ALIAS updateProcedure AS $$
int updateProcedure(java.sql.Connection conn, String newMdmPartyName, String oldMdmPartyId, String sourcePartyName,
		String mdmPartyName, String sourceSystem, String sourcePartyId, String countryCode) throws java.sql.SQLException {
	java.sql.PreparedStatement stmt = conn.prepareStatement("UPDATE dbo.MDM_SOURCE_PARTY_XREF2 SET x_organization = ?"
			+ " WHERE x_mdm_party_id = ? AND x_srce_sys_id = ? AND x_srce_party_id = ?");
	try {
		stmt.setString(1, newMdmPartyName);
		stmt.setString(2, oldMdmPartyId);
		stmt.setString(3, sourceSystem);
		stmt.setString(4, sourcePartyId);
		return stmt.executeUpdate();
	} finally {
		stmt.close();
	}
}
$$;
