-- epr_database.db: schema and sample data (two tools, eleven products, en_US and fr_FR)
PRAGMA user_version=1;
BEGIN;
CREATE TABLE TBLINDEXTRAD(Idindex TEXT, Valtrad TEXT, codeLang TEXT, PRIMARY KEY(Idindex, codeLang));
CREATE TABLE TBLSelectionTool(keyLevel INTEGER, item INTEGER, title TEXT, detail TEXT, pictureName TEXT, tableDataName TEXT, minSol INTEGER);
CREATE TABLE TBLToolFields(appID INTEGER, AttributeName TEXT, Type INTEGER, ord INTEGER, TranslationID TEXT, ValuesOrder TEXT);
CREATE TABLE TBLData111(FUNC TEXT, VOLT TEXT, OUTP TEXT, Ordercode TEXT);
CREATE TABLE TBLData12(MEAS TEXT, WIDTH TEXT, Ordercode TEXT);
CREATE TABLE general_info(Product_ID TEXT PRIMARY KEY, Product_Class TEXT, Product_Picture TEXT, Ext_Product_Type TEXT, EAN TEXT, Product_Dimension TEXT, Product_Connecting_Diagram TEXT);
CREATE TABLE TBLTRANSLATION(Product_ID TEXT, CodeLang TEXT, IDTrad TEXT, value TEXT);
CREATE TABLE tblproductsdoc(Product_ID TEXT, Doc_Type TEXT, Doc_ID TEXT);
CREATE TABLE TBLDocuments(Doc_ID TEXT PRIMARY KEY, Link TEXT);
INSERT INTO TBLINDEXTRAD VALUES
('I11','Product selection','en_US'),('I11','Sélection produit','fr_FR'),
('I44','Reset','en_US'),('I44','Réinit.','fr_FR'),
('I45','products','en_US'),('I45','produits','fr_FR'),
('I46','Your criteria','en_US'),('I46','Vos critères','fr_FR'),
('I47','Select and compare','en_US'),('I47','Choisir et comparer','fr_FR'),
('I48','Datasheet','en_US'),('I48','Fiche produit','fr_FR'),
('I49','General information','en_US'),('I49','Informations générales','fr_FR'),
('I50','Type','en_US'),('I50','Type','fr_FR'),
('I51','Order code','en_US'),('I51','Référence','fr_FR'),
('I52','EAN','en_US'),('I52','EAN','fr_FR'),
('I53','Short description','en_US'),('I53','Description courte','fr_FR'),
('I54','Long description','en_US'),('I54','Description longue','fr_FR'),
('I55','Documents','en_US'),('I55','Documents','fr_FR'),
('I61','Select','en_US'),('I61','Choisir','fr_FR'),
('I62','Settings','en_US'),('I62','Paramètres','fr_FR'),
('I63','Languages','en_US'),('I63','Langues','fr_FR'),
('I65','E-mail','en_US'),('I65','E-mail','fr_FR'),
('I66','Search by ID','en_US'),('I66','Recherche par référence','fr_FR'),
('I169','Contacts','en_US'),('I169','Contacts','fr_FR'),
('I170','Contacts','en_US'),('I170','Contacts','fr_FR'),
('I172','Contact','en_US'),('I172','Contact','fr_FR'),
('I173','Name','en_US'),('I173','Nom','fr_FR'),
('I175','Delete this contact?','en_US'),('I175','Supprimer ce contact ?','fr_FR'),
('I176','OK','en_US'),('I176','OK','fr_FR'),
('I177','Cancel','en_US'),('I177','Annuler','fr_FR'),
('I178','Language','en_US'),('I178','Langue','fr_FR'),
('I179','Send datasheet by e-mail','en_US'),('I179','Envoyer la fiche par e-mail','fr_FR'),
('I182','Send','en_US'),('I182','Envoyer','fr_FR'),
('I185','Dimensions','en_US'),('I185','Dimensions','fr_FR'),
('I186','Connecting diagram','en_US'),('I186','Schéma de raccordement','fr_FR'),
('RT1','Timers and monitoring relays','en_US'),('RT1','Temporisateurs et relais de contrôle','fr_FR'),
('RT2','Voltage, current and temperature','en_US'),('RT2','Tension, courant et température','fr_FR'),
('RD2','Monitoring relays','en_US'),('RD2','Relais de contrôle','fr_FR'),
('RT3','On-delay, off-delay and multifunction','en_US'),('RT3','Travail, repos et multifonction','fr_FR'),
('RD3','Electronic timers','en_US'),('RD3','Temporisateurs électroniques','fr_FR'),
('FD1','Timing function','en_US'),('FD1','Fonction','fr_FR'),
('FD2','Supply voltage','en_US'),('FD2','Tension d''alimentation','fr_FR'),
('FD3','Output','en_US'),('FD3','Sortie','fr_FR'),
('FD4','Monitored quantity','en_US'),('FD4','Grandeur surveillée','fr_FR'),
('FD5','Housing width','en_US'),('FD5','Largeur du boîtier','fr_FR'),
('FC1','On-delay','en_US'),('FC1','Retard à l''appel','fr_FR'),
('FC2','Off-delay','en_US'),('FC2','Retard à la chute','fr_FR'),
('FC3','Multifunction','en_US'),('FC3','Multifonction','fr_FR'),
('VL1','24 V AC/DC','en_US'),('VL1','24 V CA/CC','fr_FR'),
('VL2','110-240 V AC','en_US'),('VL2','110-240 V CA','fr_FR'),
('VL3','24-240 V AC/DC','en_US'),('VL3','24-240 V CA/CC','fr_FR'),
('OU1','1 c/o contact','en_US'),('OU1','1 inverseur','fr_FR'),
('OU2','2 c/o contacts','en_US'),('OU2','2 inverseurs','fr_FR'),
('OU3','Solid-state','en_US'),('OU3','Statique','fr_FR'),
('MS1','Voltage','en_US'),('MS1','Tension','fr_FR'),
('MS2','Current','en_US'),('MS2','Courant','fr_FR'),
('MS3','Temperature','en_US'),('MS3','Température','fr_FR'),
('WD1','17.5 mm','en_US'),('WD1','17,5 mm','fr_FR'),
('WD2','22.5 mm','en_US'),('WD2','22,5 mm','fr_FR'),
('WD3','45 mm','en_US'),('WD3','45 mm','fr_FR'),
('<NO>','-','en_US'),('<NO>','-','fr_FR'),
('DT1','Data sheet','en_US'),('DT1','Fiche technique','fr_FR'),
('DT2','Instruction manual','en_US'),('DT2','Notice d''utilisation','fr_FR'),
('DT3','Declaration of conformity','en_US'),('DT3','Déclaration de conformité','fr_FR');
INSERT INTO TBLSelectionTool VALUES
(1,1,'RT1',NULL,'CMRange_pic.png',NULL,0),
(1,2,'RT2','RD2','CTRange_pic.png','TBLData12',2),
(11,1,'RT3','RD3','CMRange_function1_pic.png','TBLData111',3);
INSERT INTO TBLToolFields VALUES
(111,'FUNC',1,1,'FD1','FC1;FC2;FC3'),
(111,'VOLT',1,2,'FD2','VL1;VL2;VL3'),
(111,'OUTP',1,3,'FD3','OU1;OU2;OU3'),
(12,'MEAS',1,1,'FD4','MS1;MS2;MS3'),
(12,'WIDTH',1,2,'FD5','WD1;WD2;WD3');
INSERT INTO TBLData111 VALUES
('FC1','VL1','OU1','1SVR500100R0100'),
('FC1','VL2','OU1','1SVR500100R0200'),
('FC2','VL1','OU1','1SVR500110R0100'),
('FC2','VL3','OU1','1SVR500110R0300'),
('FC3','VL3','OU1','1SVR600100R1100'),
('FC1','VL3','OU1','1SVR600100R1100'),
('FC3','<NO>','OU1','1SVR600200R1100');
INSERT INTO TBLData12 VALUES
('MS1','WD2','1SNA700010R0100'),
('MS1','WD3','1SNA700010R0200'),
('MS2','WD2','1SNA700020R0100'),
('MS2','WD1','1SNA800010R0100'),
('MS3','WD1','1SNA800010R0500');
INSERT INTO general_info VALUES
('1SVR500100R0100','RD3','1SVR550107F4100','TMR-E1','4000000000075','DIM_CMR1.png','1SVC110000F0112'),
('1SVR500100R0200','RD3','1SVR550107F4100','TMR-E2','4000000000143','DIM_CMR1.png','1SVC110000F0112'),
('1SVR500110R0100','RD3','1SVR550107F4100','TMR-A1','4000000000211','DIM-CMR2.png','1SVC110000F0113'),
('1SVR500110R0300','RD3','1SVR550107F4100','TMR-A3','4000000000280','DIM-CMR2.png','1SVC110000F0113'),
('1SVR600100R1100','RD3','1SVR550107F4100','TMR-M1','4000000000358','DIM_CMR1.png','null.png'),
('1SVR600200R1100','RD3','1SVR550107F4100','TMR-M2','4000000000426','null.png','1SVC110000F0112'),
('1SNA700010R0100','RD2','2CDC251002S0010','MON-V1','4000000000495','DIM_CTR1.png','1SVC110000F0113'),
('1SNA700010R0200','RD2','2CDC251002S0010','MON-V2','4000000000563','DIM_CTR1.png','null.png'),
('1SNA700020R0100','RD2','2CDC251002S0010','MON-C1','4000000000631','null.png','null.png'),
('1SNA800010R0100','RD2','2CDC251002S0010','MON-C2','4000000000709','DIM_NONE.png','1SVC110000F0199'),
('1SNA800010R0500','RD2','2CDC251002S0010','MON-T1','4000000000778','DIM_CTR1.png','1SVC110000F0112');
INSERT INTO TBLTRANSLATION VALUES
('1SVR500100R0100','en_US','CD1','On-delay timer, 24 V AC/DC'),
('1SVR500100R0100','en_US','LD1','Electronic on-delay timer, 0.1 s to 10 h, 1 c/o contact, 22.5 mm housing.'),
('1SVR500100R0100','fr_FR','CD1','Temporisateur travail, 24 V CA/CC'),
('1SVR500100R0100','fr_FR','LD1','Temporisateur électronique travail, 0,1 s à 10 h, 1 inverseur, boîtier 22,5 mm.'),
('1SVR500100R0200','en_US','CD1','On-delay timer, 110-240 V AC'),
('1SVR500100R0200','en_US','LD1','Electronic on-delay timer, 0.1 s to 10 h, 1 c/o contact, wide AC supply.'),
('1SVR500110R0100','en_US','CD1','Off-delay timer, 24 V AC/DC'),
('1SVR500110R0100','en_US','LD1','Electronic off-delay timer with control input, 1 c/o contact.'),
('1SVR500110R0100','fr_FR','CD1','Temporisateur repos, 24 V CA/CC'),
('1SVR500110R0100','fr_FR','LD1','Temporisateur électronique repos avec entrée de commande, 1 inverseur.'),
('1SVR500110R0300','en_US','CD1','Off-delay timer, 24-240 V AC/DC'),
('1SVR500110R0300','en_US','LD1','Electronic off-delay timer, multi-voltage supply, 1 c/o contact.'),
('1SVR600100R1100','en_US','CD1','Multifunction timer, 24-240 V AC/DC'),
('1SVR600100R1100','en_US','LD1','Multifunction timer with on-delay among its functions, 1 c/o contact.'),
('1SVR600200R1100','en_US','CD1','Multifunction timer, supply by bus'),
('1SVR600200R1100','en_US','LD1','Multifunction timer powered by the system bus, 1 c/o contact.'),
('1SNA700010R0100','en_US','CD1','Voltage monitoring relay, 22.5 mm'),
('1SNA700010R0100','en_US','LD1','Single-phase over- and undervoltage monitoring, adjustable thresholds.'),
('1SNA700010R0100','fr_FR','CD1','Relais de contrôle de tension, 22,5 mm'),
('1SNA700010R0100','fr_FR','LD1','Contrôle monophasé de surtension et de sous-tension, seuils réglables.'),
('1SNA700010R0200','en_US','CD1','Voltage monitoring relay, 45 mm'),
('1SNA700010R0200','en_US','LD1','Voltage monitoring with two outputs, wide housing.'),
('1SNA700020R0100','en_US','CD1','Current monitoring relay, 22.5 mm'),
('1SNA700020R0100','en_US','LD1','Over- and undercurrent monitoring, AC and DC.'),
('1SNA800010R0100','en_US','CD1','Current monitoring relay, 17.5 mm'),
('1SNA800010R0100','en_US','LD1','Compact current monitoring relay for narrow panels.'),
('1SNA800010R0500','en_US','CD1','Temperature monitoring relay, 17.5 mm'),
('1SNA800010R0500','en_US','LD1','Temperature monitoring with sensor input and one threshold.');
INSERT INTO tblproductsdoc VALUES
('1SVR500100R0100','DT1','2CDC110001D0201'),
('1SVR500100R0100','DT2','2CDC110002M0201'),
('1SVR500100R0100','DT3',NULL),
('1SVR500100R0200','DT1','2CDC110003D0201'),
('1SVR500100R0200','DT2','2CDC110002M0201'),
('1SVR600100R1100','DT2','2CDC110004M0201'),
('1SNA700010R0100','DT1','2CDC110005D0201'),
('1SNA700010R0100','DT3','2CDC110006K0201');
INSERT INTO TBLDocuments VALUES
('2CDC110001D0201','http://www.vendor.example/docs/2CDC110001D0201.pdf'),
('2CDC110002M0201','http://www.vendor.example/docs/2CDC110002M0201.pdf'),
('2CDC110005D0201','http://www.vendor.example/docs/2CDC110005D0201.pdf'),
('2CDC110006K0201','http://www.vendor.example/docs/2CDC110006K0201.pdf');
COMMIT;
