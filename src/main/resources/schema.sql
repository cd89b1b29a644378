-- Schema of the messages repository, as the homes in model.msg.dao read and write it.
create schema messages;

create table messages.channels (
    channelid bigint primary key,
    name varchar(100) not null,
    messageid varchar(100),
    providerid smallint,
    status boolean not null default true,
    pluginclass varchar(255),
    validate boolean,
    identifiermessageid varchar(100)
);

create table messages.channelmessagingtypes (
    channelid bigint not null references messages.channels,
    messagingtypeid bigint not null,
    primary key (channelid, messagingtypeid)
);

create table messages.users (
    userid bigint not null,
    channelid bigint not null references messages.channels,
    channelidentifier varchar(255),
    pincode varchar(50),
    channelstatus boolean,
    channelvalidated boolean,
    primary key (userid, channelid)
);

create table messages.queries (
    queryid bigint primary key,
    name varchar(100) not null,
    code varchar(100),
    messageid varchar(100),
    providerid smallint,
    queryhandler varchar(255),
    groupid smallint,
    pinrequired boolean
);

create table messages.querieschannels (
    queryid bigint not null references messages.queries,
    channelid bigint not null references messages.channels,
    startdate timestamp,
    enddate timestamp,
    status boolean,
    primary key (queryid, channelid)
);

create table messages.querysubscriptions (
    queryid bigint not null,
    channelid bigint not null,
    userid bigint not null,
    primary key (queryid, channelid, userid)
);

create table messages.alertspriorities (
    alertpriorityid bigint primary key,
    descriptionmessageid varchar(100),
    providerid smallint,
    automaticpurge boolean
);

create table messages.alerts (
    alertid bigint primary key,
    name varchar(100) not null,
    messageid varchar(100),
    providerid smallint,
    event varchar(255),
    groupid smallint,
    delegateserviceconfigurationid bigint,
    delegatetargetstageid bigint,
    notifiermessageid varchar(100),
    alertpriorityid bigint references messages.alertspriorities
);

create table messages.alertschannels (
    alertid bigint not null references messages.alerts,
    channelid bigint not null references messages.channels,
    startdate timestamp,
    enddate timestamp,
    status boolean,
    primary key (alertid, channelid)
);

create table messages.alertsubscriptions (
    alertid bigint not null,
    channelid bigint not null,
    userid bigint not null,
    primary key (alertid, channelid, userid)
);

create table messages.alertsdetails (
    alertid bigint not null references messages.alerts,
    key varchar(100) not null,
    value varchar(4000),
    primary key (alertid, key)
);

create table messages.monitoredalerts (
    alertid bigint not null references messages.alerts,
    groupid smallint not null,
    alerttype varchar(20) not null,
    primary key (alertid, groupid)
);

create table messages.processedalerts (
    processedalertid bigserial primary key,
    alertid bigint not null references messages.alerts,
    userid bigint not null,
    tablename varchar(100),
    tablerowid varchar(100),
    creationdate timestamp not null,
    firstaccessdate timestamp,
    purge boolean not null default false
);

create table messages.messagetranslations (
    providerid smallint not null,
    language varchar(10) not null,
    messageid bigint not null,
    messagetext varchar(4000) not null,
    primary key (providerid, language, messageid)
);
