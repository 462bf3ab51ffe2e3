/*
 * Drives the JAXR helpers against a registry reached at fixed query and publish URLs. The
 * connection manager is one shared instance, so each test that uses it connects for itself.
 * Publishing goes through the business life cycle manager of a secure connection; a later plain
 * connection gives the business query manager for lookups. Published organizations, services,
 * bindings and concepts are found back by name, by key and by concept. Argument checks on
 * connecting and searching must throw, and the last test checks how the registry list in global
 * options keeps its default index.
 */
package com.sun.forte4j.webdesigner.jaxr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRResponse;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.netbeans.core.Main;

/**
 * UDDI jobs through the part's JAXR helpers: a service published (organization, service, access
 * point) to the registry stand-in is found by a business name query and by its key; the rules
 * that a secure (publishing) connection needs a publish URL and a query needs a search text.
 */
public class RegistryJobTest {

    /**
     * Both endpoints share one host and port; the query URL serves the secure and the plain
     * connection alike, and the publish URL is given only to doSecureConnect.
     */
    private static final String QUERY = "http://localhost:8089/registry/query"; // NOI18N
    private static final String PUBLISH = "http://localhost:8089/registry/publish"; // NOI18N

    /**
     * Runs once before all tests: headless mode means no display is needed, and netbeans.home
     * points at a fresh empty directory before Main.start boots the IDE in it.
     */
    @BeforeClass
    public static void startIDE() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        // createTempFile reserves a unique name; deleting that file and making a directory of the
        // same name gives an empty directory that no other run shares.
        File dir = File.createTempFile("uddi", ""); // NOI18N
        dir.delete();
        dir.mkdirs();
        System.setProperty("netbeans.home", dir.getAbsolutePath()); // NOI18N no internal registry installed
        Main.start(dir);
    }

    @Test
    public void publishedServiceIsFoundByQuery() throws Exception {
        JaxrConnectionMgr mgr = JaxrConnectionMgr.getInstance();
        // Publishing needs the secure connection, which takes both URLs and the credentials; its
        // life cycle manager is used below to save.
        mgr.doSecureConnect(QUERY, PUBLISH, null, null, null, null, "user", "secret"); // NOI18N
        assertTrue(mgr.isConnected());
        BusinessLifeCycleManager blm = mgr.getBusinessLifeCycleManager();

        // addOrganization must already have saved the organization, because its key is checked
        // before the later save that adds the service.
        Organization org = JaxrQueries.addOrganization(blm, "Acme Books", "Books by mail"); // NOI18N
        assertNotNull("the registry gave the organization a key", org.getKey()); // NOI18N
        Service service = blm.createService("Calculator"); // NOI18N
        ServiceBinding binding = blm.createServiceBinding();
        binding.setAccessURI("http://localhost:8080/Calc/Calc"); // NOI18N
        service.addServiceBinding(binding);
        org.addService(service);
        Collection orgs = new ArrayList();
        orgs.add(org);
        // Saving the organization again, now holding the service, publishes the service and its
        // binding with it; the status must be success.
        BulkResponse saved = blm.saveOrganizations(orgs);
        assertEquals(JAXRResponse.STATUS_SUCCESS, saved.getStatus());

        // Reconnecting without a publish URL turns the shared manager into a plain query
        // connection for the lookups that follow.
        mgr.doConnect(QUERY, null, null);
        BusinessQueryManager bqm = mgr.getBusinessQueryManager();
        // The text 'acme' must match 'Acme Books' though case and length differ; exactly one hit
        // holds because no other test here publishes a name containing it.
        Collection found = JaxrQueries.findOrganizations(bqm, null, JaxrQueries.SEARCH_TYPE_BUSINESS, "acme"); // NOI18N
        assertEquals(1, found.size());
        Organization o = (Organization) found.iterator().next();
        assertEquals("Acme Books", o.getName().getValue()); // NOI18N
        Service s = (Service) o.getServices().iterator().next();
        assertEquals("Calculator", s.getName().getValue()); // NOI18N

        // The key's id string from the query result is fed back, so the lookup by key must return
        // the whole service with its bindings.
        Service byKey = JaxrQueries.getService(bqm, s.getKey().getId());
        assertNotNull(byKey);
        ServiceBinding b = (ServiceBinding) byKey.getServiceBindings().iterator().next();
        assertEquals("http://localhost:8080/Calc/Calc", b.getAccessURI()); // NOI18N

        // A name never published gives an empty collection, not null or an exception.
        assertEquals(0, JaxrQueries.findOrganizations(bqm, null, JaxrQueries.SEARCH_TYPE_BUSINESS, "Globex").size()); // NOI18N
    }

    @Test
    public void publishingNeedsPublishURLAndQueryNeedsText() throws Exception {
        JaxrConnectionMgr mgr = JaxrConnectionMgr.getInstance();
        try {
            // An empty publish URL must be refused with IllegalArgumentException; fail is reached
            // only if nothing was thrown.
            mgr.doSecureConnect(QUERY, "", null, null, null, null, "user", "secret"); // NOI18N
            fail("a secure connection without publish URL is refused"); // NOI18N
        } catch (IllegalArgumentException e) {
        }
        // A valid plain connection is made first, so the empty search text, not a missing manager,
        // is what must cause the second exception.
        mgr.doConnect(QUERY, null, null);
        try {
            JaxrQueries.findOrganizations(mgr.getBusinessQueryManager(), null, JaxrQueries.SEARCH_TYPE_BUSINESS, ""); // NOI18N
            fail("an empty search text is refused"); // NOI18N
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void findByTModelListsOnlyItsBusinesses() throws Exception {
        JaxrConnectionMgr mgr = JaxrConnectionMgr.getInstance();
        mgr.doSecureConnect(QUERY, PUBLISH, null, null, null, null, "user", "secret"); // NOI18N
        BusinessLifeCycleManager blm = mgr.getBusinessLifeCycleManager();
        // Each pair holds a business name and the name its concept and service share; only the
        // first concept is searched for, so the second business shows that businesses linked to
        // other concepts are left out.
        String[][] published = { { "Price Works", "PriceDesk" }, { "Metric Hub", "MetricHubSpec" } }; // NOI18N
        for (int i = 0; i < published.length; i++) {
            // as Publish to UDDI does: the tModel, then a business whose service binding links to it
            Concept tModel = (Concept) blm.createObject(LifeCycleManager.CONCEPT);
            tModel.setName(blm.createInternationalString(published[i][1]));
            Collection c = new ArrayList();
            c.add(tModel);
            // The concept is saved before the specification link points at it, so the link refers
            // to a concept that is already published.
            assertEquals(JAXRResponse.STATUS_SUCCESS, blm.saveConcepts(c).getStatus());
            Organization org = JaxrQueries.addOrganization(blm, published[i][0], ""); // NOI18N
            Service service = blm.createService(published[i][1]);
            ServiceBinding binding = blm.createServiceBinding();
            SpecificationLink link = (SpecificationLink) blm.createObject(LifeCycleManager.SPECIFICATION_LINK);
            link.setSpecificationObject(tModel);
            binding.addSpecificationLink(link);
            service.addServiceBinding(binding);
            org.addService(service);
            c = new ArrayList();
            c.add(org);
            assertEquals(JAXRResponse.STATUS_SUCCESS, blm.saveOrganizations(c).getStatus());
        }
        mgr.doConnect(QUERY, null, null);
        // SEARCH_TYPE_TMODEL searches by concept name and returns the organizations whose bindings
        // link to that concept: 'PriceDesk' gives only 'Price Works'.
        Collection found = JaxrQueries.findOrganizations(mgr.getBusinessQueryManager(), null,
            JaxrQueries.SEARCH_TYPE_TMODEL, "PriceDesk"); // NOI18N
        assertEquals(1, found.size());
        assertEquals("Price Works", ((Organization) found.iterator().next()).getName().getValue()); // NOI18N
    }

    @Test
    public void endpointIsFoundPastABindingWithoutAccessURI() throws Exception {
        JaxrConnectionMgr mgr = JaxrConnectionMgr.getInstance();
        mgr.doSecureConnect(QUERY, PUBLISH, null, null, null, null, "user", "secret"); // NOI18N
        BusinessLifeCycleManager blm = mgr.getBusinessLifeCycleManager();
        // Nothing is saved here; the service exists only in memory, and getFirstNetworkEndpoint
        // must skip the first binding, which has no access URI, and return the second one's.
        Service service = blm.createService("Quotes"); // NOI18N
        service.addServiceBinding(blm.createServiceBinding()); // a binding with no access URI
        ServiceBinding binding = blm.createServiceBinding();
        binding.setAccessURI("http://localhost:8080/Quotes/Quotes"); // NOI18N
        service.addServiceBinding(binding);
        Collection services = new ArrayList();
        services.add(service);
        assertEquals("http://localhost:8080/Quotes/Quotes", JaxrUtilities.getFirstNetworkEndpoint(services)); // NOI18N
    }

    @Test
    public void removingARegistryBeforeTheDefaultKeepsTheDefault() throws Exception {
        // The new list must already hold at least one entry before 'Own'; otherwise remove(0)
        // would take 'Own' itself. Removing index 0 shifts 'Own' down one place, and the default
        // index must follow it.
        UDDIRegistries regs = new UDDIRegistries();
        regs.add(new UDDIRegistries.UDDIRegistry("Own", QUERY, PUBLISH, "", "", "", "", "")); // NOI18N
        regs.setDefaultRegistry(regs.size() - 1);
        regs.remove(0);
        assertEquals("Own", regs.getRegistryAt(regs.getDefaultRegistry()).getRegistryName()); // NOI18N
    }
}
