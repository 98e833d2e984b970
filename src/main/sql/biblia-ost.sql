-- Small bundled Bible database (French). Build: sqlite3 -bail OUT.sqlite < biblia-ost.sql
CREATE TABLE livro (
  _id integer PRIMARY KEY NOT NULL,
  titulo varchar(100),
  descricao varchar(250),
  ordem integer,
  sigla varchar(10),
  numeral integer
);
CREATE TABLE versiculo (
  _id integer PRIMARY KEY NOT NULL,
  id_livro integer,
  capitulo integer,
  numero integer,
  texto text,
  pagina integer
);
CREATE TABLE titulo (
  _id integer PRIMARY KEY NOT NULL,
  id_livro integer NOT NULL,
  capitulo integer NOT NULL,
  versiculo integer NOT NULL,
  titulo varchar(250),
  subtitulo varchar(250)
);
CREATE TABLE IF NOT EXISTS 'favorito' (  '_id' integer PRIMARY KEY NOT NULL,  'id_livro' integer,  'capitulo' integer,  'versiculos' varchar,  'titulo' varchar,  'cor' integer DEFAULT(null),  'data' numeric);

BEGIN;
INSERT INTO livro VALUES
(1,'Genèse','Les origines',1,'Gn',0),
(2,'Exode','La sortie d''Égypte',2,'Ex',0),
(3,'Lévitique','',3,'Lv',0),
(4,'Nombres','',4,'Nb',0),
(5,'Deutéronome','',5,'Dt',0),
(6,'Josué','',6,'Jos',0),
(7,'Juges','',7,'Jg',0),
(8,'Ruth','',8,'',0),
(9,'1 Samuel','',9,'S',1),
(10,'2 Samuel','',10,'S',2),
(11,'1 Rois','',11,'R',1),
(12,'2 Rois','',12,'R',2),
(13,'1 Chroniques','',13,'Ch',1),
(14,'2 Chroniques','',14,'Ch',2),
(15,'Esdras','',15,'Esd',0),
(16,'Néhémie','',16,'Né',0),
(17,'Esther','',17,'Est',0),
(18,'Job','',18,'',0),
(19,'Psaumes','Chants et prières',19,'Ps',0),
(20,'Proverbes','',20,'Pr',0),
(21,'Ecclésiaste','',21,'Ec',0),
(22,'Cantique des cantiques','',22,'Ct',0),
(23,'Ésaïe','',23,'Es',0),
(24,'Jérémie','',24,'Jr',0),
(25,'Lamentations','',25,'Lm',0),
(26,'Ézéchiel','',26,'Ez',0),
(27,'Daniel','',27,'Dn',0),
(28,'Osée','',28,'Os',0),
(29,'Joël','',29,'Jl',0),
(30,'Amos','',30,'Am',0),
(31,'Abdias','',31,'Ab',0),
(32,'Jonas','',32,'Jon',0),
(33,'Michée','',33,'Mi',0),
(34,'Nahum','',34,'Na',0),
(35,'Habacuc','',35,'Ha',0),
(36,'Sophonie','',36,'So',0),
(37,'Aggée','',37,'Ag',0),
(38,'Zacharie','',38,'Za',0),
(39,'Malachie','',39,'Ml',0),
(40,'Matthieu','Évangile',40,'Mt',0),
(41,'Marc','Évangile',41,'Mc',0),
(42,'Luc','Évangile',42,'Lc',0),
(43,'Jean','Évangile',43,'Jn',0),
(44,'Actes','Les actes des apôtres',44,'Ac',0),
(45,'Romains','',45,'Rm',0),
(46,'1 Corinthiens','',46,'Co',1),
(47,'2 Corinthiens','',47,'Co',2),
(48,'Galates','',48,'Ga',0),
(49,'Éphésiens','',49,'Ep',0),
(50,'Philippiens','',50,'Ph',0),
(51,'Colossiens','',51,'Col',0),
(52,'1 Thessaloniciens','',52,'Th',1),
(53,'2 Thessaloniciens','',53,'Th',2),
(54,'1 Timothée','',54,'Tm',1),
(55,'2 Timothée','',55,'Tm',2),
(56,'Tite','',56,'Tt',0),
(57,'Philémon','',57,'Phm',0),
(58,'Hébreux','',58,'Hé',0),
(59,'Jacques','',59,'Jc',0),
(60,'1 Pierre','',60,'P',1),
(61,'2 Pierre','',61,'P',2),
(62,'1 Jean','',62,'Jn',1),
(63,'2 Jean','',63,'Jn',2),
(64,'3 Jean','',64,'Jn',3),
(65,'Jude','',65,'',0),
(66,'Apocalypse','',66,'Ap',0);

INSERT INTO versiculo VALUES
(1,1,1,1,'Au commencement, Dieu fit le ciel et la terre.',1),
(2,1,1,2,'La terre était vide et sombre, et le souffle de Dieu allait sur les eaux.',1),
(3,1,1,3,'Dieu dit: Qu''il y ait de la lumière! Et la lumière parut.',1),
(4,1,1,4,'Dieu vit que la lumière était bonne, et il la sépara des ténèbres.',2),
(5,1,1,5,'Il nomma la lumière jour et les ténèbres nuit. Ce fut le premier jour.',2),
(6,1,2,1,'Ainsi furent achevés le ciel et la terre.',3),
(7,1,2,2,'Le septième jour, Dieu se reposa de son œuvre.',3),
(8,19,1,1,'Heureux l''homme qui ne suit pas le conseil des méchants.',580),
(9,19,1,2,'Il trouve son plaisir dans la loi de l''Éternel.',580),
(10,19,1,3,'Il est comme un arbre planté près des eaux, et l''amour le garde.',580),
(11,43,1,1,'Au commencement était la Parole, et la Parole était avec Dieu.',985),
(12,43,1,2,'Dieu a tant aimé le monde; son amour donne la vie.',985),
(13,59,1,1,'Jacques, serviteur de Dieu et du Seigneur Jésus: salut!',1147),
(14,59,1,2,'L''épreuve de votre foi produit la patience.',1147),
(15,66,1,1,'Révélation de Jésus-Christ, que Dieu lui a donnée.',1189),
(16,66,1,2,'Heureux celui qui lit les paroles de cette prophétie.',1189);

INSERT INTO titulo VALUES
(1,1,1,1,'La création','Les six jours'),
(2,19,1,1,'Les deux chemins',NULL);
COMMIT;
PRAGMA user_version = 95;
