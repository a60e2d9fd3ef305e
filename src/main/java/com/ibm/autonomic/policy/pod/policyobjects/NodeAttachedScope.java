/*
 * Wraps a nodescope NodeAttachedScope DOM element and mirrors its span, precedence, base node path
 * and string simple group value in fields. Every setter writes into both the field and the
 * element. The no-argument constructor builds a skeleton element with empty attributes and empty
 * BaseNodePath and Value children, so the setters have nodes to replace. The element constructor
 * reads existing values through process. Setters work on the first HierarchicalApplicability and
 * StringSimpleGroup found and require those elements to exist.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

    class NodeAttachedScope
    	{
    		static final String	COPYRIGHT_NOTICE_NodeAttachedScope = "(C) Copyright Sample Vendor 2004, 2005";
    		static final String	CMVC_ID_NodeAttachedScope = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/NodeAttachedScope.java,v 1.2 2005/05/13 18:47:16 devuser2 Exp $";
    		static final String	VERSION_NodeAttachedScope = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";


            private Element xmlElement;
            /**
             * Cached values; they are filled by process or the setters, and are not refreshed when
             * setXmlElement swaps the element.
             */
            private String span;
            private String precedence;
            private String path;
            private String simplegroup;

			// Builds an empty NodeAttachedScope with placeholder child elements
			protected NodeAttachedScope() throws PolicyException {
				String nodescopeprefix = "nodescope:";
				Document tmpdoc = PolicyUtility.getGenericDocument();
				// The element is created by tmpdoc but never appended to it; it still belongs to
				// tmpdoc, which the setters later reach through getOwnerDocument.
				xmlElement = tmpdoc.createElementNS(ACPolicyConstants.NODESCOPE_URI, nodescopeprefix+ACPolicyConstants.NODEATTACHEDSCOPE_ELEMENT);
				Element ha = tmpdoc.createElementNS(ACPolicyConstants.NODESCOPE_URI, nodescopeprefix+ACPolicyConstants.HIERARCHICAL_APPLICABILITY_ELEMENT);               
				ha.setAttribute(ACPolicyConstants.SPAN_ATTRIBUTE, "");
				ha.setAttribute(ACPolicyConstants.PRECEDENCE_ATTRIBUTE, "");
				// BaseNodePath and Value are created without a namespace, matching the plain
				// getElementsByTagName lookups in process and the setters, while the two wrapper
				// elements carry NODESCOPE_URI.
				ha.appendChild(tmpdoc.createElement(ACPolicyConstants.BASENODEPATH_ELEMENT));
				
				xmlElement.appendChild(ha);
				
				Element ssg = tmpdoc.createElementNS(ACPolicyConstants.NODESCOPE_URI, nodescopeprefix+ACPolicyConstants.STRING_SIMPLE_GROUP_ELEMENT);
				ssg.appendChild(tmpdoc.createElement("Value"));
				xmlElement.appendChild(ssg);			
			}
		/**
		 * Creates a new NodeAttachedScope based on the supplied DOM element.
		 * There is no validation on the XML supplied.
		 * 
		 * @param nasElement  a valid NodeAttachedScope element 
		 */
		protected NodeAttachedScope ( Element nasElement ){
            xmlElement = nasElement;
            process();
		}

		/**
		 * Reads span, precedence, path and simple group values from the element.
		 */
		private void process() {
            // getElementsByTagNameNS searches all descendants, and each match overwrites span,
            // precedence and path, so the last HierarchicalApplicability in document order wins.
            NodeList hanl = xmlElement.getElementsByTagNameNS(ACPolicyConstants.NODESCOPE_URI, ACPolicyConstants.HIERARCHICAL_APPLICABILITY_ELEMENT);
            int len = hanl.getLength();
            for(int i=0;i<len; i++){
                Element element = (Element)hanl.item(i);
                span = element.getAttribute(ACPolicyConstants.SPAN_ATTRIBUTE);
                precedence = element.getAttribute(ACPolicyConstants.PRECEDENCE_ATTRIBUTE);
                
                // Each HierarchicalApplicability must contain a BaseNodePath, otherwise bnp is
                // null and the next line fails.
                Node bnp = element.getElementsByTagName(ACPolicyConstants.BASENODEPATH_ELEMENT).item(0);
                NodeList bnpvals = bnp.getChildNodes();
                for(int j=0; j<bnpvals.getLength(); j++){
                    Node node = bnpvals.item(j);
                    // The last child with a non-null value wins: for
                    // <BaseNodePath>/a/b</BaseNodePath> the single text child gives path "/a/b",
                    // while an empty element leaves path unchanged.
                    if(node!=null) path = node.getNodeValue();
                }
            }
            
            NodeList sgnl = xmlElement.getElementsByTagNameNS(ACPolicyConstants.NODESCOPE_URI, ACPolicyConstants.STRING_SIMPLE_GROUP_ELEMENT);
            len = sgnl.getLength();
            for(int i=0; i<len; i++){
                Element element = (Element)sgnl.item(i);
                // Each StringSimpleGroup must contain a Value element, otherwise sg is null.
                Element sg = (Element) element.getElementsByTagName("Value").item(0);
                NodeList sgvals = sg.getChildNodes();
                for(int j=0; j<sgvals.getLength(); j++){
                    Node node = sgvals.item(j);
                    if(node!=null) simplegroup = node.getNodeValue();
                }
            }
		}
        /**
         * @return Returns the path.
         */
        public String getPath() {
            return path;
        }
        /**
         * @return Returns the precedence.
         */
        public String getPrecedence() {
            return precedence;
        }
        /**
         * @return Returns the simplegroup.
         */
        public String getSimplegroup() {
            return simplegroup;
        }
        /**
         * @return Returns the span.
         */
        public String getSpan() {
            return span;
        }
        /**
         * @return Returns the xmlElement.
         */
        public Element getXmlElement() {
            return xmlElement;
        }
        /**
         * @param value The path to set.
         * @throws PolicyException 
         */
        public void setPath(String value) throws PolicyException {
            path = value;
            
            Document tmpdoc = xmlElement.getOwnerDocument();
            // The replacement element is imported into this element's document before insertion,
            // because DOM refuses a child owned by another document.
            Element txt = PolicyUtility.createGenericTextNode(ACPolicyConstants.BASENODEPATH_ELEMENT, value, null);
            Element ha = (Element)xmlElement.getElementsByTagNameNS(ACPolicyConstants.NODESCOPE_URI, ACPolicyConstants.HIERARCHICAL_APPLICABILITY_ELEMENT).item(0);
            Element bnp = (Element)ha.getElementsByTagName(ACPolicyConstants.BASENODEPATH_ELEMENT).item(0);
            // replaceChild needs bnp to be a direct child of ha; a BaseNodePath nested deeper
            // would be found by the lookup but rejected here.
            ha.replaceChild(tmpdoc.importNode(txt,true), bnp);
        }
        /**
         * @param value The precedence to set.
         */
        public void setPrecedence(String value) {
            precedence = value;
            Element ha = (Element)xmlElement.getElementsByTagNameNS(ACPolicyConstants.NODESCOPE_URI, ACPolicyConstants.HIERARCHICAL_APPLICABILITY_ELEMENT).item(0);
            // Only the first HierarchicalApplicability is updated, whereas process reads from the
            // last one.
            ha.setAttribute(ACPolicyConstants.PRECEDENCE_ATTRIBUTE, value);
        }
        /**
         * @param value The simplegroup to set.
         * @throws PolicyException 
         */
        public void setSimplegroup(String value) throws PolicyException {
            simplegroup = value;
            Document tmpdoc = xmlElement.getOwnerDocument();
            Element txt = PolicyUtility.createGenericTextNode("Value", value, null);
            Element ssg = (Element)xmlElement.getElementsByTagNameNS(ACPolicyConstants.NODESCOPE_URI, ACPolicyConstants.STRING_SIMPLE_GROUP_ELEMENT).item(0);
            Element val = (Element)ssg.getElementsByTagName("Value").item(0);
            // Same rule as setPath: the first Value under the first StringSimpleGroup must be its
            // direct child.
            ssg.replaceChild(tmpdoc.importNode(txt, true), val);
        }
        /**
         * @param value The span to set.
         */
        public void setSpan(String value) {
            span = value;
            Element ha = (Element)xmlElement.getElementsByTagNameNS(ACPolicyConstants.NODESCOPE_URI, ACPolicyConstants.HIERARCHICAL_APPLICABILITY_ELEMENT).item(0);
            ha.setAttribute(ACPolicyConstants.SPAN_ATTRIBUTE, value);
        }
        /**
         * @param element The xmlElement to set.
         */
        public void setXmlElement(Element element) {
            // The element is swapped without calling process, so the getters keep returning values
            // from the previous element.
            xmlElement = element;
        }
        
        public String toString(){
        	return PolicyUtility.DOMNodeToString(xmlElement);
        }
	}
