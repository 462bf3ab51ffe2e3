package com.sun.forte4j.modules.dbmodel.jdbcimpl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/** A live JDBC connection, its driver's class name and the database schema to read from. */
public class ConnectionProvider {

    private Connection con;
    private String driver;
    private String schema;
    private DatabaseMetaData dmd;

    public ConnectionProvider(Connection con, String driver) throws SQLException {
        this.con = con;
        this.driver = driver;
        // The metadata is fetched once, here, so a failure shows up in the constructor, and every
        // later call hands back this same object.
        this.dmd = con.getMetaData();
    }

    public Connection getConnection() {
        return con;
    }

    public DatabaseMetaData getDatabaseMetaData() {
        return dmd;
    }

    public String getDriver() {
        return driver;
    }

    /** Sets the database schema whose tables are read; null reads every schema. */
    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return schema;
    }
}
