/*
 * Sets up, once per JVM, a club package of Team, Player and Coach sources and mapping files,
 * matching TEAM, PLAYER and COACH tables in an in-memory H2 database captured into a cached schema
 * named club, and mounts the folder. One test drives the relationship mapping wizard's combo boxes
 * for Player.team and checks the related field and the column pairs on both sides. The other first
 * checks that concurrent reads of Coach's mapping class yield one instance, then sets Coach.team's
 * related field through its sheet property, saves both classes and reads the inverse names back
 * from the files.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;

import junit.framework.TestCase;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship.RelationshipMappingWizard;

/**
 * The Related Field of a relationship field: chosen in the field's mapping dialog or set on its
 * sheet, it is kept, and both classes are changed (and saved).
 */
public class RelatedFieldTest extends TestCase {

    /**
     * Static, so the guard in setUp runs the setup only once, and the second test reuses the same
     * folder, filesystem and cached schema.
     */
    private static File dir;

    protected void setUp() throws Exception {
        // Without this guard a second setUp would fail, because the plain CREATE TABLE statements
        // would hit tables that the kept-alive in-memory database still holds.
        if (dir != null)
            return;
        dir = File.createTempFile("relfield", ""); // NOI18N
        dir.delete();
        new File(dir, "club").mkdirs(); // NOI18N
        // Team has two collection fields, so Player.team and Coach.team each have their own
        // candidate related field: players and coaches.
        write("club/Team.java", "package club; public class Team { private int id; private java.util.Collection players; private java.util.Collection coaches; }"); // NOI18N
        write("club/Player.java", "package club; public class Player { private int id; private Team team; }"); // NOI18N
        write("club/Coach.java", "package club; public class Coach { private int id; private Team team; }"); // NOI18N
        // Team is persistence-capable but not mapped to a table yet; Player and Coach are mapped
        write("club/Team.mapping", "<mapping version=\"2\" class=\"club.Team\"><persistence identity=\"0\">" // NOI18N
            + "<field name=\"id\" key=\"true\"/><relationship name=\"players\" element-class=\"club.Player\"/>" // NOI18N
            + "<relationship name=\"coaches\" element-class=\"club.Coach\"/></persistence></mapping>"); // NOI18N
        write("club/Player.mapping", mapped("Player", "PLAYER")); // NOI18N
        write("club/Coach.mapping", mapped("Coach", "COACH")); // NOI18N
        Connection con = DriverManager.getConnection("jdbc:h2:mem:club;DB_CLOSE_DELAY=-1", "sa", ""); // NOI18N
        Statement st = con.createStatement();
        st.executeUpdate("CREATE TABLE TEAM (ID INT PRIMARY KEY)"); // NOI18N
        // The TEAM_ID foreign keys supply the column pairs that the relationship mappings are
        // built from.
        st.executeUpdate("CREATE TABLE PLAYER (ID INT PRIMARY KEY, TEAM_ID INT REFERENCES TEAM(ID))"); // NOI18N
        st.executeUpdate("CREATE TABLE COACH (ID INT PRIMARY KEY, TEAM_ID INT REFERENCES TEAM(ID))"); // NOI18N
        ConnectionProvider cp = new ConnectionProvider(con, "org.h2.Driver"); // NOI18N
        cp.setSchema("PUBLIC"); // NOI18N
        SchemaElementImpl impl = new SchemaElementImpl(cp);
        impl.setName(DBIdentifier.create("club")); // NOI18N
        SchemaElement schema = new SchemaElement(impl);
        impl.initTables(cp, new LinkedList(Arrays.asList(new String[] { "TEAM", "PLAYER", "COACH" })), new LinkedList(), false); // NOI18N
        // No dbschema file is written in this folder, so this in-memory cache is where the schema
        // named club, the database-root in the mapping files, is kept.
        SchemaElement.addToCache(schema);
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        Repository.getDefault().addFileSystem(fs);
        DataLoaderPool.getDefault().install(DataLoader.getLoader(MappingDataLoader.class));
    }

    /**
     * For example, mapped("Player", "PLAYER") gives class club.Player mapped to table club.PLAYER,
     * with id on club.PLAYER.ID and the team relationship left without columns.
     */
    private static String mapped(String cls, String table) {
        return "<mapping version=\"2\" class=\"club." + cls + "\" database-root=\"club\"><persistence identity=\"0\">" // NOI18N
            + "<field name=\"id\" key=\"true\"/><relationship name=\"team\" upper=\"1\"/></persistence>" // NOI18N
            + "<table name=\"club." + table + "\"/><field-mapping name=\"id\"><column name=\"club." + table + ".ID\"/></field-mapping></mapping>"; // NOI18N
    }

    /**
     * Paths are relative to dir, so dir must be set before any call.
     */
    private static void write(String path, String text) throws Exception {
        FileWriter w = new FileWriter(new File(dir, path));
        w.write(text);
        w.close();
    }

    /**
     * Collects combo boxes depth-first in component order without looking inside them. The test
     * relies on that order: index 0 is Related Field and index 1 is the related class's table.
     */
    private static void combos(Container c, Vector to) {
        Component[] k = c.getComponents();
        for (int i = 0; i < k.length; i++) {
            if (k[i] instanceof JComboBox)
                to.addElement(k[i]);
            else if (k[i] instanceof Container)
                combos((Container) k[i], to);
        }
    }

    public void testRelatedFieldChosenBeforeTheRelatedTableIsKept() throws Exception {
        Model model = Model.DEVELOPMENT;
        MappingClassElement mce = model.getMappingClass("club.Player"); // NOI18N
        RelationshipElement team = mce.getPersistenceElement().getRelationship("team"); // NOI18N
        // the field's mapping dialog: Related Field, then the related class's Primary Table
        RelationshipMappingWizard wizard = new RelationshipMappingWizard();
        // The wizard is given a clone of a fresh state built from Player's mapping class.
        wizard.setStateObject((FieldHolderState) new FieldHolderState(mce, new TableState(mce)).clone(), team);
        Vector boxes = new Vector();
        combos((Container) wizard.current(), boxes);
        ((JComboBox) boxes.elementAt(0)).setSelectedItem("players"); // NOI18N
        // Items are matched by their toString, and if no TEAM item exists nothing gets selected
        // and the assertions below fail.
        JComboBox tables = (JComboBox) boxes.elementAt(1);
        for (int i = 0; i < tables.getItemCount(); i++)
            if ("TEAM".equals(tables.getItemAt(i).toString())) // NOI18N
                tables.setSelectedIndex(i);
        // Finish
        FieldHolderState state = (FieldHolderState) wizard.getPropertyValue();
        assertEquals("players", state.getCurrentRelatedFieldName(team)); // NOI18N
        // Valid rows mean column pairs were derived for Player.team once Team got its primary
        // table.
        assertTrue(state.getCurrentStateForField(team).getColumnPairState().hasValidRows());
        // The other side is looked up in the model so that the related state's mapping of
        // Team.players can be checked.
        RelationshipElement players = model.getPersistenceClass("club.Team").getRelationship("players"); // NOI18N
        assertTrue("the other side is mapped too", // NOI18N
            state.getRelatedState(team).getCurrentStateForField(players).getColumnPairState().hasValidRows());
    }

    public void testRelatedFieldSetOnTheSheetIsSavedOnBothClasses() throws Exception {
        final Model model = Model.DEVELOPMENT;
        // the Explorer builds a class's node while the parser reads the class: both get one mapping
        for (int i = 0; i < 20; i++) {
            // Each pass drops the cached class so that both threads race to load it afresh, and 20
            // passes make an overlap likely.
            model.removeFromCache("club.Coach"); // NOI18N
            // The one-element array carries the thread's result out of the anonymous class, and
            // join makes that write visible before the assertSame check.
            final Object[] read = new Object[1];
            Thread parser = new Thread() {
                public void run() {
                    read[0] = model.getMappingClass("club.Coach"); // NOI18N
                }
            };
            parser.start();
            Object mine = model.getMappingClass("club.Coach"); // NOI18N
            parser.join();
            assertSame(mine, read[0]);
        }
        DataObject coach = DataObject.find(Repository.getDefault().findResource("club/Coach.java")); // NOI18N
        DataObject team = DataObject.find(Repository.getDefault().findResource("club/Team.java")); // NOI18N
        // Team's node is built before the edit, as it would be when shown in the Explorer.
        team.getNodeDelegate();
        // getNodes(true) waits for the children to be computed, so the class node and its team
        // field exist when they are looked up.
        Node field = coach.getNodeDelegate().getChildren().getNodes(true)[0].getChildren().findChild("team"); // NOI18N
        Node.Property related = null;
        Node.PropertySet[] sets = field.getPropertySets();
        for (int i = 0; i < sets.length; i++)
            for (int j = 0; j < sets[i].getProperties().length; j++)
                if ("relatedField".equals(sets[i].getProperties()[j].getName())) // NOI18N
                    related = sets[i].getProperties()[j];
        java.beans.PropertyEditor ed = related.getPropertyEditor();
        // The value goes through the property editor and then setValue, as a sheet commits an
        // edit.
        ed.setAsText("coaches"); // NOI18N
        related.setValue(ed.getValue());
        assertTrue("the edited class is modified", coach.isModified()); // NOI18N
        assertTrue("the other class is modified", team.isModified()); // NOI18N
        ((SaveCookie) coach.getCookie(SaveCookie.class)).save();
        ((SaveCookie) team.getCookie(SaveCookie.class)).save();
        // The saved files are read back with Model.read, so the check covers what was written to
        // disk: Coach.team's inverse is coaches and Team.coaches' inverse is team.
        InputStream in = new FileInputStream(new File(dir, "club/Coach.mapping")); // NOI18N
        assertEquals("coaches", Model.read(in, "club.Coach").getPersistenceElement() // NOI18N
            .getRelationship("team").getInverseRelationshipName()); // NOI18N
        in.close();
        in = new FileInputStream(new File(dir, "club/Team.mapping")); // NOI18N
        assertEquals("team", Model.read(in, "club.Team").getPersistenceElement() // NOI18N
            .getRelationship("coaches").getInverseRelationshipName()); // NOI18N
        in.close();
    }
}
